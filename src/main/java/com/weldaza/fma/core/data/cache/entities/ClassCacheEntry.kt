package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A staff member of a site. */
@Entity(tableName = "staff", primaryKeys = ["id", "site_id"])
data class ClassCacheEntry(
    val id: Long,
    @ColumnInfo(name = "site_id") val gymId: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    val bio: String,
    val isAssistant: Boolean,
) : BaseEntity()
