/*
 * Room table of a client's profile at one site, so one identity user can have a row per site.
 * Storing birthDate as a LocalDate needs a Room TypeConverter for that type.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.LocalDate

/**
 * The composite key names columns, not properties: identityUserId is stored as userId, so "userId"
 * here is that renamed column.
 */
@Entity(tableName = "subscriber_user_profile", primaryKeys = ["userId", "siteId"])
data class SubscriberClientProfileEntity(
    @ColumnInfo(name = "userId") val identityUserId: String,
    val siteId: String,
    val addressLine: String,
    val birthDate: LocalDate,
    val city: String,
    @ColumnInfo(name = "country") val countryCode: String,
    val email: String,
    @ColumnInfo(name = "emailOptIn") val isEmailOptIn: Boolean,
    val emergencyContactInfoEmail: String,
    val emergencyContactInfoName: String,
    val emergencyContactInfoPhone: String,
    val emergencyContactInfoRelationship: String,
    val firstName: String,
    val gender: String,
    val homePhone: String,
    val isCompany: Boolean,
    val isMale: Boolean,
    val lastName: String,
    @ColumnInfo(name = "liabilityRelease") val isLiabilityRelease: Boolean,
    val middleName: String,
    val mobilePhone: String,
    val postalCode: String,
    val referredBy: String,
    val state: String,
    val workPhone: String,
) : BaseEntity()

typealias SubscriberProfileEntity = SubscriberClientProfileEntity
