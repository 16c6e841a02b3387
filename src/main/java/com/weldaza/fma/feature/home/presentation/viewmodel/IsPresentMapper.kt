/*
 * Returns true for a non-null Reserved input and false for null; other types throw.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.SpotReservationState

class IsPresentMapper : Function<Any?, Boolean> {
    override fun apply(input: Any?): Boolean = (input as SpotReservationState.Reserved?) != null
}
