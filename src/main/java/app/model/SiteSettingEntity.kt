/*
 * Models a named per-site setting whose value is an Int, String or Boolean, with one data subclass
 * per type, so a when over the sealed base can cover every case. The companion factories only call
 * the matching constructors, and SiteSetting names the same base type.
 */
package app.model

sealed class SiteSettingEntity(open val siteId: String, open val name: String) {
    /**
     * The open vals are overridden in each constructor so siteId and name take part in that data
     * class's equals, hashCode and copy.
     */
    data class IntSiteSettingsEntity(override val siteId: String, override val name: String, val value: Int) :
        SiteSettingEntity(siteId, name)

    data class StringSiteSettingsEntity(override val siteId: String, override val name: String, val value: String) :
        SiteSettingEntity(siteId, name)

    data class BooleanSiteSettingsEntity(override val siteId: String, override val name: String, val value: Boolean) :
        SiteSettingEntity(siteId, name)

    companion object FACTORY {
        fun intSetting(siteId: String, name: String, value: Int): IntSiteSettingsEntity {
            return IntSiteSettingsEntity(siteId, name, value)
        }

        fun stringSetting(siteId: String, name: String, value: String): StringSiteSettingsEntity {
            return StringSiteSettingsEntity(siteId, name, value)
        }

        fun booleanSetting(siteId: String, name: String, value: Boolean): BooleanSiteSettingsEntity {
            return BooleanSiteSettingsEntity(siteId, name, value)
        }
    }

    typealias IntSiteSetting = IntSiteSettingsEntity
    typealias StringSiteSetting = StringSiteSettingsEntity
    typealias BooleanSiteSetting = BooleanSiteSettingsEntity
}

typealias SiteSetting = SiteSettingEntity

typealias SiteSetting2 = SiteSettingEntity
