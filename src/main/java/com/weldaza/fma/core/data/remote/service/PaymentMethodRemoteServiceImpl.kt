/*
 * Adapts ProfileApi's success and error callbacks to suspend functions. Each call suspends until
 * one of the callbacks either resumes the coroutine with the value or resumes it with the error,
 * which is then thrown.
 */
package com.weldaza.fma.core.data.remote.service

import dataservice.ProfileApi
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import remote.service.PaymentMethodRemoteSource

class PaymentMethodRemoteServiceImpl(private val profileApi: ProfileApi) : PaymentMethodRemoteSource {

    override suspend fun getPaymentMethods(siteId: Int) = suspendCancellableCoroutine { cont ->
        profileApi.getPaymentMethods(siteId, { cont.resume(it.toList()) }, { cont.resumeWithException(it) })
    }

    override suspend fun getAccountBalance() = suspendCancellableCoroutine { cont ->
        profileApi.getAccountBalance({ cont.resume(it) }, { cont.resumeWithException(it) })
    }

    /**
     * The success value is ignored: a completed delete answers true, and a failure throws instead
     * of returning false.
     */
    override suspend fun deletePaymentMethod(id: String) = suspendCancellableCoroutine { cont ->
        profileApi.deletePaymentMethod(id, { cont.resume(true) }, { cont.resumeWithException(it) })
    }
}
