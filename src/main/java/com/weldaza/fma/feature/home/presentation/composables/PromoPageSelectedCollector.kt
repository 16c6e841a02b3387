/*
 * Collects selected page indices from a flow, reports the matching promo group's id and then
 * resets the shared progress state.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.runtime.MutableState
import com.weldaza.fma.feature.home.presentation.viewmodel.PromoGroup2
import com.google.accompanist.pager.ExperimentalPagerApi
import kotlinx.coroutines.flow.FlowCollector

@ExperimentalPagerApi
internal class PromoPageSelectedCollector constructor(
    private val promos: List<PromoGroup2>,
    private val onPageSelected: (splitId: Long) -> Unit,
    private val progressDelegate: MutableState<ProgressDelegate>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (promos.isNotEmpty()) {
            // The index is used directly, so it must lie within promos; an empty list turns every
            // emission into a no-op.
            onPageSelected(promos[value].groupId)
            progressDelegate.value.reset()
        }
    }
}
