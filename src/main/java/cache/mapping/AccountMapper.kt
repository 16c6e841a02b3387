/*
 * Converts a UserSite into a cache UserSiteEntity, storing connectUserId via toString and both
 * site ids via toInt.
 */
package cache.mapping

import app.model.UserSite
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity

fun UserSite.toCacheEntity(): UserSiteEntity = UserSiteEntity(
    id = id,
    connectUserId = connectUserId.toString(),
    siteId = siteId.toInt(),
    siteName = siteName,
    siteClientId = siteClientId.toInt()
)
