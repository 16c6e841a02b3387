/*
 * Volley error callback for a booking. It reads the failed response body as an
 * AppointmentBookedResponse and resumes the suspended booking with the first server error message,
 * mapped through toBookingResult.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.mindbodyonline.domain.apiModels.AppointmentBookedResponse
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.coroutines.CancellableContinuation
import app.model.AppointmentResult
import kotlin.coroutines.resume

@Instrumented
internal class BookingErrorListener(
    private val continuation: CancellableContinuation<AppointmentResult>,
    private val impl: AppointmentRepositoryImpl
) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        // A missing network response, an unparsable body or a null parse result all land in the
        // catch, so the continuation is still resumed with the Volley message.
        try {
            val data = String(e.networkResponse.data, Charsets.UTF_8)
            val response = Gson().fromJson(data, AppointmentBookedResponse::class.java)

            if (response.errorMessages.isNotEmpty()) {
                continuation.resume(impl.toBookingResult(response.errorMessages.first()))
            } else {
                continuation.resume(AppointmentResult.Error(e.message))
            }
        } catch (ex: Exception) {
            continuation.resume(AppointmentResult.Error(e.message))
        }
    }
}
