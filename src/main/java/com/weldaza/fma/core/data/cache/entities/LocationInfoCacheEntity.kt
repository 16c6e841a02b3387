package com.weldaza.fma.core.data.cache.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import settings.SettingsRecord

/** The contact info, fitmetrix button and settings of a gym; its social links and promo groups are rows of their own. */
@Entity(tableName = "wap_location_info")
data class LocationInfoCacheEntity(
    @PrimaryKey val id: Int,
    val siteId: Long,
    val locationId: Int,
    val name: String,
    val mondayHours: String,
    val tuesdayHours: String,
    val wednesdayHours: String,
    val thursdayHours: String,
    val fridayHours: String,
    val saturdayHours: String,
    val sundayHours: String,
    val website: String,
    val email: String,
    val phone: String,
    val comments: String,
    val addressLine1: String,
    val addressLine2: String,
    val latitude: Double,
    val longitude: Double,
    val buttonTitle: String,
    val buttonUrl: String,
    @Embedded val settings: SettingsRecord,
) : BaseEntity()

typealias ContactInfoCacheEntity = LocationInfoCacheEntity

typealias CachedRowEntity = LocationInfoCacheEntity
