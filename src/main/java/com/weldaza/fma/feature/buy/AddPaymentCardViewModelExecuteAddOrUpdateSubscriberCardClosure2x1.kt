package com.weldaza.fma.feature.buy

import requests.AddOrUpdateClientRequest as CachedResult

/**
 * Cancels the pending card request when the waiting coroutine is cancelled.
 */
internal class AddPaymentCardViewModelExecuteAddOrUpdateSubscriberCardClosure2x1(
    private val request: CachedResult
) : Function1<Throwable?, Unit> {
    /**
     * The cause is ignored; every invocation cancels the request.
     */
    override fun invoke(e: Throwable?) {
        request.cancel()
    }
}
