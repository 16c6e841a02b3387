/*
 * Forwards each SubscriberProfile from a flow into the view model. It posts the profile as a
 * success to visitsCount, posts false to mutableVisitsCount, and then emits Unit to the wrapped
 * downstream collector.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.profile.domain.SubscriberProfile
import kotlinx.coroutines.flow.FlowCollector

class FetchDataFlowCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: SubscriberClientProfileViewModel
) : FlowCollector<SubscriberProfile> {
    override suspend fun emit(value: SubscriberProfile) {
        this.viewModel.visitsCount.postValue(Result2.Success(value))
        this.viewModel.mutableVisitsCount.postValue(false)
        this.collector.emit(Unit)
    }
}
