/*
 * Converts app-model site settings into cache settings, choosing the cache factory that matches
 * each setting's int, string or boolean kind.
 */
package cache.mapping

import app.model.SiteSettingEntity as SiteSetting2
import com.weldaza.fma.core.data.cache.SiteSetting2 as CacheSiteSetting

/**
 * The when has no else branch, so it must cover every setting kind, and each kind maps to exactly
 * one factory call.
 */
fun SiteSetting2.toTransactionEntity(): CacheSiteSetting {
    return when (this) {
        is SiteSetting2.IntSiteSetting ->
            CacheSiteSetting.intSetting(
                siteId = siteId,
                name = name,
                value = value
            )
        is SiteSetting2.StringSiteSetting ->
            CacheSiteSetting.stringSetting(
                siteId = siteId,
                name = name,
                value = value
            )
        is SiteSetting2.BooleanSiteSetting ->
            CacheSiteSetting.booleanSetting(
                siteId = siteId,
                name = name,
                value = value
            )
    }
}

/**
 * The result keeps the input's order and size.
 */
fun List<SiteSetting2>.toTransactionEntities(): List<CacheSiteSetting> {
    return map { it.toTransactionEntity() }
}
