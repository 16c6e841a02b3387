/*
 * Wraps the callback-based SubscriberLocationSource load in a single suspend call. It registers a
 * callback bound to the coroutine's continuation and then starts the load. The call returns when
 * onSuccess fires, or throws the exception passed to onError. If the coroutine is cancelled, the
 * source's callback is cleared by setting it to null.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.location.CredentialsManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.pos.checkout.SubscriberLocationSource
import app.model.AsyncFunction
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetSubscriberLocationInfo(
    private val locationInfoViewDomain: SubscriberLocationSource
) : AsyncFunction<Unit, Unit> {

    override suspend fun invoke(params: Unit?) = suspendCancellableCoroutine<Unit> { continuation ->
        locationInfoViewDomain.setCallback(SubscriberLocationCallback(continuation))
        continuation.invokeOnCancellation { locationInfoViewDomain.setCallback(null) }
        locationInfoViewDomain.load()
    }

    internal class SubscriberLocationCallback(private val continuation: CancellableContinuation<Unit>) :
        SubscriberLocationSource.Callback {

        override fun onSuccess(credentialsManager: CredentialsManager) {
            // The CredentialsManager passed in is ignored; only completion is reported.
            continuation.resume(Unit)
        }

        override fun onError(exception: Exception) {
            continuation.resumeWithException(exception)
        }
    }
}
