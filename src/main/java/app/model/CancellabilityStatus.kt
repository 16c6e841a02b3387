/*
 * Three cancellability states, each a Parcelable singleton object, so a status can travel inside
 * AppointmentDetailsEntity through a Parcel.
 */
package app.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, only the three objects below can be its values, and they can be
 * compared by identity.
 */
@StabilityInferred(parameters = 0)
sealed class CancellabilityStatus : Parcelable {

    @Parcelize
    @StabilityInferred(parameters = 0)
    object AllowedStatus : CancellabilityStatus()

    @Parcelize
    @StabilityInferred(parameters = 0)
    object RestrictedStatus : CancellabilityStatus()

    @Parcelize
    @StabilityInferred(parameters = 0)
    object BlockedStatus : CancellabilityStatus()
}
