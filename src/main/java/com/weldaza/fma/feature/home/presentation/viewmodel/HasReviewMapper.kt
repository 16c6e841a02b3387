/*
 * Reports whether a reserved-spot state exists: any non-null Reserved value maps to true, null
 * maps to false.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.SpotReservationState

class HasReviewMapper : Function<SpotReservationState.Reserved?, Boolean> {
    override fun apply(input: SpotReservationState.Reserved?): Boolean = input != null
}
