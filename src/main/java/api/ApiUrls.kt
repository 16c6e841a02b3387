package api

import app.requests.VisitRequest
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.weldaza.fma.core.di.authenticatedTokenParamKey
import com.weldaza.fma.core.di.getEndpointUrl
import dataservice.GsonRequest
import java.lang.reflect.Type
import network.NetworkConfig
import org.koin.core.context.GlobalContext

/** Paths and query parameters of the Connect API calls that are sent on the app's queue with [add]. */
object ApiUrls {
    fun cancelVisitPath(userId: String, visitId: Long) = "User/$userId/Visits/$visitId/Cancel"

    fun siteParams(siteId: String) = mapOf("siteId" to siteId)

    fun visitsParams(request: VisitRequest): Map<String, String> = listOfNotNull(
        request.showMissed?.let { "showMissed" to "$it" },
        request.showNoShow?.let { "showNoShow" to "$it" },
        request.showLateCancel?.let { "showLateCancel" to "$it" },
        request.showCancelled?.let { "showCancelled" to "$it" },
        request.currentLocalDateTime?.let { "endDateTime" to "${it.toOffsetDateTime()}" },
        request.startDateTimeUtc?.let { "startDateTime" to "${it.toOffsetDateTime()}" },
        "ownerId" to "${request.selectedOwnerId}",
        "pageNumber" to "${request.pageNumber}",
        "pageSize" to "${request.pageSize}",
        "visitStatus" to request.showSignedInVisitsOnly.name,
    ).toMap()
}

/** Sends a [method] request for the Connect API's [path] with the query [params], as the signed-in user; its JSON answer is read as [type]. */
fun <T> RequestQueue.add(
    method: Int,
    path: String,
    type: Type,
    params: Map<String, String>,
    listener: Response.Listener<T>,
    errorListener: Response.ErrorListener,
) {
    val url = getEndpointUrl(NetworkConfig.getEndpoint()).newBuilder(path)!!
        .apply { params.forEach { (name, value) -> addQueryParameter(name, value) } }.build()
    val token = GlobalContext.get().getOrNull<AuthInterceptorParams>(authenticatedTokenParamKey)?.getStoredToken()
    add(GsonRequest(method, url.toString(), type, null, token?.let { mapOf(it.bearerToken()) }.orEmpty(), listener, errorListener))
}
