/*
 * Turns a callback-based Volley locations request into a suspending call. The error listener
 * resumes with an HTTP exception, and the success listener resumes with the location list.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.android.volley.Response
import com.weldaza.fma.model.GetLocationsResponse
import com.weldaza.fma.model.Location
import kotlinx.coroutines.suspendCancellableCoroutine
import app.mapping.toHttpException
import app.model.AsyncFunction
import network.GetLocationsRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetLegacyLocations : AsyncFunction<Unit, List<Location>> {
    @Suppress("DEPRECATION")
    override suspend fun invoke(param: Unit?): List<Location> {
        return suspendCancellableCoroutine { continuation ->
            val request = GetLocationsRequest(
                Response.ErrorListener { error ->
                    continuation.resumeWithException(error.toHttpException())
                },
                Response.Listener<GetLocationsResponse> { response ->
                    val resultList =  if (response.isSuccess && !response.locations.isNullOrEmpty()) {
                        response.locations
                    } else emptyList()
                    continuation.resume(resultList)
                }
            )
            // This is registered before enqueueing, so cancelling the coroutine while the request
            // is in flight also cancels the request.
            continuation.invokeOnCancellation {
                request.cancel()
            }
            request.enqueue()
        }
    }
}
