/*
 * Extracts the next visit's reservation as Reserved, or null for any other reservation state; a
 * null or non-NextVisitState input throws.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.SpotReservationState

class BookingInfoCastMapper : Function<Any?, SpotReservationState.Reserved?> {
    override fun apply(input: Any?): SpotReservationState.Reserved? =
        (input as NextVisitState).spotReservationState as? SpotReservationState.Reserved
}
