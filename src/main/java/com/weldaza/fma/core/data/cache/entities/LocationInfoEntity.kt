/*
 * Room table of listed gym locations keyed by id, with site and location ids, place fields and a
 * favourite flag; LocationInfoEntity2 and LocationListEntity name this class.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A gym location of the owner, as listed. */
@Entity(tableName = "wap_location")
data class LocationInfoEntity(
    @PrimaryKey val id: Long,
    val locationName: String,
    val city: String,
    val country: String,
    val state: String,
    val siteId: Long,
    val locationId: Long,
    val isFavorite: Boolean,
) : BaseEntity()

typealias LocationInfoEntity2 = LocationInfoEntity

typealias LocationListEntity = LocationInfoEntity
