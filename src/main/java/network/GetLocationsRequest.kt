/*
 * A Volley request for the selected site's locations. Its URL and bearer header are resolved from
 * Koin at construction. enqueue adds it to MbDataService's queue. Volley then reads getHeaders and
 * parses the body with Gson in parseNetworkResponse, off the main thread. deliverResponse passes
 * the result to the listener, on the main thread by default.
 */
package network

import app.location.CredentialsManager
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.weldaza.fma.core.di.authenticatedTokenParamKey
import com.weldaza.fma.core.di.restApiKey
import com.weldaza.fma.model.GetLocationsResponse
import dataservice.MbDataService
import okhttp3.HttpUrl
import org.koin.core.context.GlobalContext

/** The selected site's locations from the REST API's `subscribers/{siteId}/locations`, sent on the app's Volley queue as the signed-in user. */
class GetLocationsRequest(
    errorListener: Response.ErrorListener,
    private val listener: Response.Listener<GetLocationsResponse>,
) : Request<GetLocationsResponse>(Method.GET, locationsUrl(), errorListener) {

    /**
     * If Koin has no auth params or no token is stored, the request goes without headers. The
     * token is read only once, so a token renewed after construction is not used.
     */
    private val headers = GlobalContext.get().getOrNull<AuthInterceptorParams>(authenticatedTokenParamKey)
        ?.getStoredToken()?.let { mapOf(it.bearerToken()) }.orEmpty()

    fun enqueue() {
        MbDataService.getInstance().requestQueue.add(this)
    }

    override fun getHeaders(): Map<String, String> = headers

    override fun parseNetworkResponse(response: NetworkResponse): Response<GetLocationsResponse> = try {
        // The body is decoded with the charset from the response headers, and HttpHeaderParser
        // supplies its default when none is given.
        val json = String(response.data, charset(HttpHeaderParser.parseCharset(response.headers)))
        Response.success(gson.fromJson(json, GetLocationsResponse::class.java), null)
    } catch (e: JsonParseException) {
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: GetLocationsResponse) = listener.onResponse(response)

    private companion object {
        val gson = Gson()

        // This sits in the companion so the superclass constructor call can use it. The path is
        // appended by plain concatenation, so the REST base URL must end with a slash.
        fun locationsUrl(): String {
            val koin = GlobalContext.get()
            return "${koin.get<HttpUrl>(restApiKey)}subscribers/${koin.get<CredentialsManager>().siteId}/locations"
        }
    }
}
