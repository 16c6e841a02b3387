/*
 * Appointment details that can pass through a Parcel; this works because CancellabilityStatus is
 * itself Parcelable.
 */
package app.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
data class AppointmentDetailsEntity(
    val appointmentTypeId: Int,
    val visitDataId: Long,
    val cancellabilityStatus: CancellabilityStatus,
    val notes: String
) : Parcelable
