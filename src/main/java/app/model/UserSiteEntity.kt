/*
 * Record tying a ConnectUserId to a SiteId, site name and SubscriberClientId; it is not
 * Parcelable.
 */
package app.model

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.domain.SubscriberClientId
import user.ConnectUserId

@StabilityInferred(parameters = 0)
data class UserSiteEntity(
    val id: Long,
    val connectUserId: ConnectUserId,
    val siteId: SiteId,
    val siteName: String,
    val siteClientId: SubscriberClientId
)

/**
 * This is only an alias; UserSite and UserSiteEntity name the same type.
 */
typealias UserSite = UserSiteEntity
