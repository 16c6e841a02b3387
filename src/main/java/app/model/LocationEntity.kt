/*
 * Location record with a nested AddressEntity and a time zone; the whole record is Parcelable, so
 * its address must be too.
 */
package app.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import java.time.ZoneId
import kotlinx.parcelize.Parcelize

/**
 * The core model for the Location.
 * */
@Parcelize
@StabilityInferred(parameters = 0)
data class LocationEntity(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val siteName: String,
    val address: AddressEntity,
    val locationName: String,
    val phoneNumber: String,
    val timeZoneId: ZoneId
) : Parcelable

/**
 * This is only an alias, so Location and LocationEntity are the same type and interchangeable.
 */
typealias Location = LocationEntity
