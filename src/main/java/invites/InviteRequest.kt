/*
 * Builds a Volley GsonRequest once, at construction, that posts the token and email to the
 * Perkville invites path under the WAP base URL from Koin. send puts that request on
 * MbDataService's queue, and cancel cancels it.
 */
package invites

import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.core.di.wapApiKey
import com.weldaza.fma.model.PKVGenericResponse
import dataservice.GsonRequest
import dataservice.MbDataService
import okhttp3.HttpUrl
import org.koin.core.context.GlobalContext

/** The signed-in client ([token]) invites a friend ([email]) to the Perkville program [tenantId]: `wap/perkville/{tenantId}/invites`. */
class InviteRequest(
    token: String?,
    tenantId: String,
    email: String,
    listener: Response.Listener<PKVGenericResponse>,
    errorListener: Response.ErrorListener,
) {
    /**
     * The URL is resolved from Koin when the object is constructed, so Koin must already be
     * started. tenantId is added as one encoded path segment.
     */
    private val request = GsonRequest(
        Request.Method.POST,
        GlobalContext.get().get<HttpUrl>(wapApiKey).newBuilder().addPathSegment("perkville").addPathSegment(tenantId)
            .addPathSegment("invites").build().toString(),
        PKVGenericResponse::class.java, mapOf("token" to token, "email" to email), emptyMap(), listener, errorListener,
    )

    fun send() {
        MbDataService.getInstance().requestQueue.add(request)
    }

    fun cancel() = request.cancel()
}
