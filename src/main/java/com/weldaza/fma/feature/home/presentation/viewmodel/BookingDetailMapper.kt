/*
 * Returns the reserved spot's iconUrl; null input yields null, and a non-Reserved input throws.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.SpotReservationState

class BookingDetailMapper : Function<Any?, String?> {
    override fun apply(input: Any?): String? =
        (input as SpotReservationState.Reserved?)?.iconUrl
}
