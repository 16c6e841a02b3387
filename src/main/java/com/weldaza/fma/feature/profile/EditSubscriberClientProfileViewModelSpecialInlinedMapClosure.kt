/*
 * Derives a flow of province autocomplete options from a flow of profile view states. Collection
 * is cold: it subscribes upstream only when collected, and emits once per state.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ProvinceEntity

class EditSubscriberClientProfileViewModelSpecialInlinedMapClosure(
    private val upstream: Flow<ProfileViewState>,
) : Flow<List<AutoCompleteAdapter.Item<ProvinceEntity>>> {
    override suspend fun collect(collector: FlowCollector<List<AutoCompleteAdapter.Item<ProvinceEntity>>>) {
        // Emits an empty list when editorFields, provinceView or options is null, so every
        // upstream state still produces exactly one emission.
        upstream.collect { state ->
            collector.emit(
                state.editorFields?.provinceView?.options.orEmpty(),
            )
        }
    }
}
