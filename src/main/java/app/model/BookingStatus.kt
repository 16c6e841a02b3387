/*
 * A class is attended in person or through a livestream link of one of two kinds; the type is
 * Parcelable, so it fits in bundles.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BookingStatus : Parcelable {

    @Parcelize
    object InPerson : BookingStatus()

    @Parcelize
    data class BookedStatus(val url: String) : BookingStatus()

    @Parcelize
    data class OtherLivestream(val url: String) : BookingStatus()

    typealias NONE = InPerson
}

typealias ContentFormat = BookingStatus
