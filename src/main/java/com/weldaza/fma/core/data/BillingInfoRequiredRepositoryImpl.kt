/*
 * Answers whether billing info is still needed by sending one BillingInfoRequest and suspending
 * until one of its two listeners fires. The result is true only when some returned client alert
 * has type MISSING_BILLING_INFO, so an empty alert list gives false. A VolleyError is rethrown to
 * the caller through the continuation.
 */
package com.weldaza.fma.core.data

import billing.BillingInfoRequest
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.ClientAlert
import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse
import app.favorites.FeatureRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class BillingInfoRequiredRepositoryImpl : FeatureRepository {
    override suspend fun isEnabled(): Boolean = suspendCoroutine { continuation ->
        BillingInfoRequest(
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    continuation.resumeWithException(error)
                }
            },
            object : Response.Listener<GetStudioBillingInfoRequiredResponse> {
                override fun onResponse(response: GetStudioBillingInfoRequiredResponse) {
                    val result = response.clientAlerts.any { it.type == ClientAlert.ClientAlertType.MISSING_BILLING_INFO }
                    continuation.resume(result)
                }
            }
        ).send()
    }
}
