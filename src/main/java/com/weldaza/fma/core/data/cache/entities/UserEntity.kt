package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A gender option of a site. */
@Entity(tableName = "genderOptions", primaryKeys = ["id", "site_id"])
data class UserEntity(
    val id: Int,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "gender_option_name") val name: String,
    val isActive: Boolean,
    val isSystem: Boolean,
) : BaseEntity()
