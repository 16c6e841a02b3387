/*
 * Converts a cached user-site entity to a model user site, wrapping its user, site and client ids
 * in value types while copying the id and name directly.
 */
package app.mapping3

import user.ConnectUserId
import app.model.NumericValue
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.domain.SubscriberClientId

fun UserSiteEntity.toSubscriber(): app.model.UserSite =
    app.model.UserSite(
        id = id,
        connectUserId = ConnectUserId.fromValue(connectUserId),
        siteId = NumericValue.fromValue(siteId),
        siteName = siteName,
        siteClientId = SubscriberClientId.fromValue(siteClientId)
    )
