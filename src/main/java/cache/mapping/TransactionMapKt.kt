package cache.mapping

import app.model.SiteSetting2
import com.weldaza.fma.core.data.cache.SiteSetting2 as CacheSiteSetting

fun SiteSetting2.toTransactionEntity(): CacheSiteSetting {
    return when (this) {
        is SiteSetting2.IntSiteSetting ->
            CacheSiteSetting.factory.createInt(
                studioId = siteId,
                name = name,
                value = value
            )
        is SiteSetting2.StringSiteSetting ->
            CacheSiteSetting.factory.createString(
                studioId = siteId,
                name = name,
                value = value
            )
        is SiteSetting2.BooleanSiteSetting ->
            CacheSiteSetting.factory.createBoolean(
                studioId = siteId,
                name = name,
                value = isValue
            )
    }
}

fun List<SiteSetting2>.toTransactionEntities(): List<CacheSiteSetting> {
    return map { it.toTransactionEntity() }
}
