package dataservice

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
import com.google.gson.Gson
import java.lang.reflect.Type

/** A Volley request with an optional JSON [body]; its JSON answer is read as [type] (null for Unit or an empty answer). */
class GsonRequest<T>(
    method: Int,
    url: String,
    private val type: Type,
    body: Any?,
    private val headers: Map<String, String>,
    listener: Response.Listener<T>,
    errorListener: Response.ErrorListener,
) : JsonRequest<T>(method, url, body?.let(gson::toJson), listener, errorListener) {

    override fun getHeaders(): Map<String, String> = headers

    @Suppress("UNCHECKED_CAST")
    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        val json = String(response.data, charset(HttpHeaderParser.parseCharset(response.headers)))
        return Response.success(if (type == Unit::class.java || json.isBlank()) null as T else gson.fromJson<T>(json, type), null)
    }

    private companion object {
        val gson = Gson()
    }
}
