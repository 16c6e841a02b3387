/*
 * Turns any upstream error into a single null emission, so a flow of one optional related user
 * yields no user instead of a value. The throwable itself is never inspected.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits no related user when the upstream flow fails.
 */
internal class UserViewModelGetAllUsersClosure4 :
    suspend (FlowCollector<UserIdentityInfo.RelatedUserIdentityInfo?>, Throwable) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<UserIdentityInfo.RelatedUserIdentityInfo?>,
        e: Throwable,
    ) {
        collector.emit(null)
    }
}
