/*
 * Turns an optional SpotReservation into a SpotReservationState for display.
 */
package mapping

import com.weldaza.fma.feature.home.presentation.SpotReservationState
import com.mindbodyonline.pickaspot.domain.SpotReservation

/**
 * A null receiver gives Unreserved; otherwise the spot number, group name and icon are copied, and
 * the flag is true only for Status.CONFIRMED.
 */
fun SpotReservation?.toReservationState(): SpotReservationState {
    return when {
        this == null -> {
            SpotReservationState.Unreserved
        }

        else -> {
            SpotReservationState.Reserved(
                spotNumber,
                groupName,
                iconUrl,
                status == SpotReservation.Status.CONFIRMED,
            )
        }
    }
}
