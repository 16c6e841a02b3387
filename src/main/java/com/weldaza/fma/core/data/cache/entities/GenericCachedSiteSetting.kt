/*
 * Room entity holding one named setting of a site as text plus a type tag, so booleans and ints
 * share the value column with strings.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A site setting stored as text, with the [type] its [value] is read back as. */
@Entity(tableName = "site_settings")
data class GenericCachedSiteSetting(
    @ColumnInfo(name = "site_id") val siteId: String,
    val name: String,
    val value: String,
    val type: SiteSettingType,
) : BaseEntity() {

    /**
     * The key is generated, so rows are not unique by site and name.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @Ignore
    constructor(siteId: String, name: String, value: String) : this(siteId, name, value, SiteSettingType.STRING)

    @Ignore
    constructor(siteId: String, name: String, value: Boolean) : this(siteId, name, value.toString(), SiteSettingType.BOOLEAN)

    @Ignore
    constructor(siteId: String, name: String, value: Int) : this(siteId, name, value.toString(), SiteSettingType.INT)

    enum class SiteSettingType {
        STRING, BOOLEAN, INT;

        class TypeConverter {
            @androidx.room.TypeConverter
            fun fromType(type: SiteSettingType): String = type.name

            /**
             * valueOf throws IllegalArgumentException for text matching no constant name.
             */
            @androidx.room.TypeConverter
            fun toType(value: String): SiteSettingType = valueOf(value)
        }
    }
}
