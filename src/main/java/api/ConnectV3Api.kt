package api

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import dataservice.GsonRequest
import okhttp3.HttpUrl

/** The Connect API's v3 calls that go over Volley, with the user's token from [userToken]: the passes a user holds at a site. */
class ConnectV3Api(
    private val requestQueue: RequestQueue,
    private val connectUrl: HttpUrl,
    private val userToken: AuthorizationParams,
) {
    fun getUserPasses(siteId: Int, userId: String, onSuccess: Response.Listener<UserPassesResponse>, onError: Response.ErrorListener) {
        val headers = userToken.getStoredToken()?.let { mapOf(it.bearerToken()) }.orEmpty()
        requestQueue.add(GsonRequest(Method.GET, "${connectUrl}v3/User/$userId/Passes?siteId=$siteId", UserPassesResponse::class.java, null, headers, onSuccess, onError))
    }
}
