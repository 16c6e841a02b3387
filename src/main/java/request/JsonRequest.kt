/*
 * Sends the fixed headers and form parameters as given. The answer is decoded with the response's
 * charset and parsed by one shared Gson into the given class.
 */
package request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.charset.Charset

/** A Volley request that sends [body] as a form and reads the JSON answer as [type]; answers are not cached. */
class JsonRequest<T>(
    method: Int,
    url: String,
    private val type: Class<T>,
    private val headers: Map<String, String>,
    private val body: Map<String, String>,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener,
) : Request<T>(method, url, errorListener) {

    override fun getHeaders(): Map<String, String> = headers

    /**
     * Volley form-encodes these pairs into the request body.
     */
    override fun getParams(): Map<String, String> = body

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
        // A body of JSON null makes Gson return null, which is still passed on as a success.
        Response.success(gson.fromJson(json, type), null)
    } catch (e: JsonParseException) {
        // Only Gson parse failures are turned into Volley errors here.
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: T) = listener.onResponse(response)

    private companion object {
        val gson = Gson()
    }
}
