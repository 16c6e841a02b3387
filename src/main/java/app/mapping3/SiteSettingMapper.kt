/*
 * Turns remote site settings into typed entities tagged with siteId, and drops any setting that
 * cannot be typed.
 */
package app.mapping3

import app.model.SiteSettingEntity as SiteSetting2
import com.weldaza.fma.core.data.remote.model.SiteSetting

/**
 * valueType must be one of these names, but the entity type comes from the runtime class of value.
 */
private val VALID_VALUE_TYPES = listOf("String", "Boolean", "Int32")

fun SiteSetting<*>.toSetting(siteId: String): SiteSetting2? {
    // A setting declared Int32 whose value is a String still maps to StringSiteSetting.
    return if (value == null || name == null || valueType == null || valueType !in VALID_VALUE_TYPES) {
        null
    } else when (value) {
        is String -> SiteSetting2.StringSiteSetting(siteId, name, value)
        is Boolean -> SiteSetting2.BooleanSiteSetting(siteId, name, value)
        is Int -> SiteSetting2.IntSiteSetting(siteId, name, value)
        else -> null
    }
}

fun List<SiteSetting<*>>.toSettings(siteId: String) = mapNotNull { it.toSetting(siteId) }
