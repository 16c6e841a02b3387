/*
 * Converts a UserSite into a UserSiteEntity, wrapping the raw user, site and client ids in their
 * typed id classes through of.
 */
package app.mapping3

import app.model.SiteId
import app.model.UserSiteEntity
import user.ConnectUserId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.mindbodyonline.domain.UserSite

fun UserSite.toSite() =
    UserSiteEntity(
        id = id,
        connectUserId = ConnectUserId.of(userId),
        siteId = SiteId.of(siteId),
        siteName = siteName,
        siteClientId = SubscriberClientId.of(siteClientId),
    )
