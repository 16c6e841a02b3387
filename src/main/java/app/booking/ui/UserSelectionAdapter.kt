package app.booking.ui

import android.os.Parcelable
import app.model.BookingStatus
import kotlinx.parcelize.Parcelize

/**
 * A booked class as it is kept and handed between screens (times as epoch seconds).
 */
@Parcelize
data class UserSelectionAdapter(
    val savedClassId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val className: String,
    val description: String,
    val startEpoch: Long,
    val endEpoch: Long,
    val siteId: String,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val timeZoneId: String,
    val locationName: String,
    val address: String,
    val country: String,
    val city: String,
    val stateProvince: String,
    val postalCode: String,
    val contentFormat: BookingStatus
) : Parcelable
