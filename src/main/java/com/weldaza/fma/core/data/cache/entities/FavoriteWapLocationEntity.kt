/*
 * Room table with one row per favourite location id; the id is the primary key, so each id appears
 * once.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite_wap_location_id")
data class FavoriteWapLocationEntity(
    @PrimaryKey @ColumnInfo(name = "wap_location_id") val wapLocationId: Long,
) : BaseEntity()
