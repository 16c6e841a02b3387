/*
 * Fetches a Client over Volley and exposes the lookup as a suspend call. fetchClient builds a
 * GetClientRequest wired to two private listeners that both resume the same cancellable
 * continuation, enqueues it, and suspends until one of them fires. A constructor failure skips the
 * queue entirely, and cancelling the coroutine cancels the queued request.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.weldaza.fma.model.Client
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl
import request.ClientLookupRequest
import request.GetClientRequest
import remote.service.ClientLookupService

/**
 * The queue, base URL and authorization are shared by every request this service builds.
 */
class ClientsServiceImpl(
    private val requestQueue: RequestQueue,
    private val connectUrl: HttpUrl,
    private val userToken: AuthorizationParams,
) : ClientLookupService {
    override suspend fun fetchClient(params: ClientLookupRequest): Client? {
        return suspendCancellableCoroutine { continuation ->
            // A request that cannot be built resolves to no client
            val request = try {
                GetClientRequest(
                    ClientErrorListener(continuation),
                    ClientSuccessListener(continuation),
                    connectUrl,
                    userToken,
                    params.siteId,
                    params.includeCreditCard
                )
            } catch (e: Throwable) {
                // Any Throwable from the constructor lands here, so the caller never sees why the
                // build failed.
                null
            }

            // Registered before the request is queued, so a cancellation at any later point also
            // cancels the request; the safe call covers the failed-build case.
            continuation.invokeOnCancellation { request?.cancel() }

            if (request != null) {
                requestQueue.add(request)
            } else {
                continuation.resume(null)
            }
        }
    }

    private class ClientErrorListener(
        private val continuation: CancellableContinuation<Client?>
    ) : Response.ErrorListener {
        /**
         * Network or server failures surface as the VolleyError thrown from fetchClient.
         */
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class ClientSuccessListener(
        private val continuation: CancellableContinuation<Client?>
    ) : Response.Listener<Client?> {
        override fun onResponse(response: Client?) {
            // A null body resumes with null, the same result the caller gets when the request
            // could not be built.
            continuation.resume(response)
        }
    }

}
