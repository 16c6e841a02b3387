/*
 * Plain address value; being Parcelable, it can be written to a Parcel and nested inside
 * LocationEntity.
 */
package app.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
data class AddressEntity(
    val country: String,
    val address: String,
    val stateProvince: String,
    val city: String,
    val postalCode: String
) : Parcelable
