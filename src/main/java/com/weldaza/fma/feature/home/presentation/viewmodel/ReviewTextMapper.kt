/*
 * Maps a reserved-spot state to its iconUrl, and passes null through when there is no reservation.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.SpotReservationState

class ReviewTextMapper : Function<SpotReservationState.Reserved?, String?> {
    override fun apply(input: SpotReservationState.Reserved?): String? = input?.iconUrl
}
