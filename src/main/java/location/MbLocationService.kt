package location

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import java.io.File
import okhttp3.HttpUrl

/** The rest API's client documents of a site, sent over the app's Volley [requestQueue]. */
class MbLocationService(private val requestQueue: RequestQueue, private val restApiUrl: HttpUrl) {

    /** Uploads the client's signature image ([signature], a JPEG) as their agreement to the site's liability waiver. */
    fun submitLiabilityWaiver(
        signature: File,
        siteId: Int,
        clientId: String,
        onSuccess: Response.Listener<Unit>,
        onError: Response.ErrorListener,
    ) {
        val url = restApiUrl.resolve("sites/$siteId/clients/$clientId/liabilitywaiver").toString()
        requestQueue.add(object : Request<Unit>(Method.POST, url, onError) {
            override fun getBodyContentType() = "image/jpeg"

            override fun getBody(): ByteArray = signature.readBytes()

            override fun parseNetworkResponse(response: NetworkResponse): Response<Unit> = Response.success(Unit, null)

            override fun deliverResponse(response: Unit) = onSuccess.onResponse(response)
        })
    }
}
