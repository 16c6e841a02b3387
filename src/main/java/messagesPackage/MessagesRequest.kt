/*
 * Builds, at construction, a Volley GsonRequest for one page of a device's push messages under the
 * WAP base URL from Koin. send puts it on MbDataService's queue, and cancel cancels it.
 */
package messagesPackage

import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.core.di.wapApiKey
import com.weldaza.fma.model.GetAndroidMessagesResponse
import dataservice.GsonRequest
import dataservice.MbDataService
import okhttp3.HttpUrl
import org.koin.core.context.GlobalContext

/** A page ([page], from 0) of the push messages sent to this device ([deviceToken]) for the signed-in client ([userToken]): `wap/devices/{token}/messages`. */
class MessagesRequest(
    userToken: String?,
    deviceToken: String,
    page: Int,
    listener: Response.Listener<GetAndroidMessagesResponse>,
    errorListener: Response.ErrorListener,
) {
    /**
     * page and userToken go into the query string. OkHttp adds a null userToken as a bare name
     * with no value. The null argument sends no params with this GET.
     */
    private val request = GsonRequest(
        Request.Method.GET,
        GlobalContext.get().get<HttpUrl>(wapApiKey).newBuilder().addPathSegments("devices").addPathSegment(deviceToken)
            .addPathSegment("messages").addQueryParameter("page", page.toString()).addQueryParameter("userToken", userToken)
            .build().toString(),
        GetAndroidMessagesResponse::class.java, null, emptyMap(), listener, errorListener,
    )

    fun send() {
        MbDataService.getInstance().requestQueue.add(request)
    }

    fun cancel() = request.cancel()
}
