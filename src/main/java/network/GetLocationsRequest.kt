package network

import app.location.CredentialsManager
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.core.di.restApiKey
import com.weldaza.fma.model.GetLocationsResponse
import dataservice.GsonRequest
import dataservice.MbDataService
import okhttp3.HttpUrl
import org.koin.java.KoinJavaComponent

/** The selected site's locations from the rest API, sent over the app's Volley queue by [enqueue]. */
class GetLocationsRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<GetLocationsResponse>,
) {
    private var request: Request<*>? = null

    fun enqueue() {
        val siteId = KoinJavaComponent.get<CredentialsManager>(CredentialsManager::class.java).siteId
        val url = KoinJavaComponent.get<HttpUrl>(HttpUrl::class.java, restApiKey).resolve("sites/$siteId/locations").toString()
        request = MbDataService.getInstance().requestQueue.add(
            GsonRequest(Request.Method.GET, url, GetLocationsResponse::class.java, null, emptyMap(), listener, errorListener),
        )
    }

    fun cancel() {
        request?.cancel()
    }
}
