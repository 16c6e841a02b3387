/*
 * Extracts a last-visit item's spot reservation state when it is Reserved. Any other state,
 * including null, maps to null.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.LastVisitItem
import com.weldaza.fma.feature.home.presentation.SpotReservationState

class ReviewInfoMapper : Function<LastVisitItem, SpotReservationState.Reserved?> {
    override fun apply(input: LastVisitItem): SpotReservationState.Reserved? = input.spotReservationState as? SpotReservationState.Reserved
}
