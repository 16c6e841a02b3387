/*
 * Models one named setting of a site as a typed value: a string, a boolean or an int. Each type is
 * a data class under one sealed parent, so a when over a setting can cover every case without an
 * else branch. The companion factories only build each subtype from its three values.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.BaseEntity

sealed class SiteSetting2(
    open val siteId: String,
    open val name: String
) : BaseEntity() {

    /**
     * Because id is declared in the parent body, it is left out of the subclasses' generated
     * equals, hashCode and copy. Two settings with the same site, name and value compare equal
     * whatever their ids, and copy resets id to 0.
     */
    var id: Long = 0

    data class StringSiteSetting(
        override val siteId: String,
        override val name: String,
        val value: String
    ) : SiteSetting2(siteId, name)

    data class BooleanSiteSetting(
        override val siteId: String,
        override val name: String,
        val value: Boolean
    ) : SiteSetting2(siteId, name)

    data class IntSiteSetting(
        override val siteId: String,
        override val name: String,
        val value: Int
    ) : SiteSetting2(siteId, name)

    companion object {
        fun stringSetting(siteId: String, name: String, value: String) = StringSiteSetting(
            siteId = siteId,
            name = name,
            value = value
        )

        fun booleanSetting(siteId: String, name: String, value: Boolean) = BooleanSiteSetting(
            siteId = siteId,
            name = name,
            value = value
        )

        fun intSetting(siteId: String, name: String, value: Int) = IntSiteSetting(
            siteId = siteId,
            name = name,
            value = value
        )
    }

    typealias StringSetting = StringSiteSetting
    typealias BooleanSetting = BooleanSiteSetting
    typealias IntSetting = IntSiteSetting
}
