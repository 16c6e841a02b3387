/*
 * Converts cached site settings into model site settings, choosing the int, boolean or string
 * factory by variant; the list form maps each element in order.
 */
package app.mapping3

import com.weldaza.fma.core.data.cache.SiteSetting2

fun SiteSetting2.mapCacheItem(): app.model.SiteSetting =
    when (this) {
        is SiteSetting2.IntSetting -> app.model.SiteSetting.intSetting(siteId, name, value)
        is SiteSetting2.BooleanSetting -> app.model.SiteSetting.booleanSetting(siteId, name, value)
        is SiteSetting2.StringSetting -> app.model.SiteSetting.stringSetting(siteId, name, value)
    }

fun List<SiteSetting2>.mapCacheItems(): List<app.model.SiteSetting> = map(SiteSetting2::mapCacheItem)
