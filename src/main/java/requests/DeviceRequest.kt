package requests

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.core.di.wapApiKey
import dataservice.MbDataService
import okhttp3.HttpUrl
import org.koin.core.context.GlobalContext

/** A change to the studio's push messages to this device ([deviceToken]) for the site [siteId]: `wap/devices/{token}?siteId=`. */
open class DeviceRequest(
    method: Int,
    siteId: String,
    deviceToken: String,
    private val listener: Response.Listener<Boolean>,
    errorListener: Response.ErrorListener,
) : Request<Boolean>(
    method,
    GlobalContext.get().get<HttpUrl>(wapApiKey).newBuilder()
        .addPathSegments("devices").addPathSegment(deviceToken).addQueryParameter("siteId", siteId).build().toString(),
    errorListener
) {
    fun send() {
        MbDataService.getInstance().requestQueue.add(this)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<Boolean> =
        Response.success(response.statusCode in 200..299, null)

    override fun deliverResponse(response: Boolean) = listener.onResponse(response)
}

/** Starts the studio's push messages to this device for the site. */
class RegisterDeviceRequest(siteId: String, deviceToken: String, listener: Response.Listener<Boolean>, errorListener: Response.ErrorListener) :
    DeviceRequest(Method.PUT, siteId, deviceToken, listener, errorListener)
