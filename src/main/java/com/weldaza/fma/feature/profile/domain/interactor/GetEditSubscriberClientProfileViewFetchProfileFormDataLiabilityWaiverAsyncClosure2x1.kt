/*
 * Wraps the liability waiver load as a suspend function of a CoroutineScope.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.CoroutineScope
import app.model.LiabilityWaiverEntity

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataLiabilityWaiverAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
) : suspend (CoroutineScope) -> LiabilityWaiverEntity {

    /**
     * The scope is unused; the result is whatever getLiabilityWaiver returns, on the caller's
     * coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): LiabilityWaiverEntity {
        return view.getLiabilityWaiver.invoke()
    }
}
