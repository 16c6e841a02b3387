package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.Client
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import params.ClientLookupRequest
import request.GetClientRequest
import remote.service.ClientLookupService

class ClientsServiceImpl : ClientLookupService {
    override suspend fun getClients(params: ClientLookupRequest): Client? {
        return suspendCancellableCoroutine { continuation ->
            // A request that cannot be built resolves to no client
            val request = try {
                GetClientRequest(
                    ClientErrorListener(continuation),
                    ClientSuccessListener(continuation),
                    params.siteId,
                    params.crossRegionalUserId,
                    params.identityUserId.toString()
                )
            } catch (e: Throwable) {
                null
            }

            continuation.invokeOnCancellation { request?.cancel() }

            if (request != null) {
                request.execute()
            } else {
                continuation.resume(null)
            }
        }
    }

    private class ClientErrorListener(
        private val continuation: CancellableContinuation<Client?>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

}
