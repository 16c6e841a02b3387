package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an empty list of related users when the upstream flow fails.
 */
internal class UserViewModelGetAllUsersClosure2 :
    suspend (FlowCollector<List<UserIdentityInfo.RelatedUserIdentityInfo>>, Throwable) -> Unit {

    /**
     * Turns any upstream failure into an empty list, so collectors see no related users instead of
     * the error. The throwable is dropped.
     */
    override suspend fun invoke(
        collector: FlowCollector<List<UserIdentityInfo.RelatedUserIdentityInfo>>,
        e: Throwable,
    ) {
        collector.emit(listOf())
    }
}
