/*
 * Builds a Volley PUT whose URL comes from Koin's Connect base URL, the current site and the field
 * names, before the object exists. The bearer header is read once from the user token cache. The
 * body serializes the Client with Gson, and execute() queues the request on the shared data
 * service.
 */
package requests

import app.location.CredentialsManager
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.weldaza.fma.core.di.connectApiKey
import com.weldaza.fma.core.di.userStorageKey
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.model.AddOrUpdateClientResponse
import com.weldaza.fma.model.Client
import dataservice.MbDataService
import okhttp3.HttpUrl
import org.koin.core.context.GlobalContext

/**
 * Saves the signed-in user's client record at the selected site on the Connect API (`User/Client`, PUT), as
 * [GetClientRequest][request.GetClientRequest] reads it; only the fields named by [fields]' keys are updated.
 */
class AddOrUpdateClientRequest(
    private val client: Client,
    fields: Map<String, String>,
    errorListener: Response.ErrorListener,
    private val listener: Response.Listener<AddOrUpdateClientResponse>,
) : Request<AddOrUpdateClientResponse>(Method.PUT, clientUrl(fields.keys), errorListener) {

    /**
     * Resolved from Koin's global context at construction, so Koin must already be started; with
     * no cached token, no headers are sent.
     */
    private val headers = GlobalContext.get().get<TokenCacheService>(userStorageKey).getToken()
        ?.let { mapOf(it.bearerToken()) }.orEmpty()

    fun execute() {
        MbDataService.getInstance().requestQueue.add(this)
    }

    override fun getHeaders(): Map<String, String> = headers

    override fun getBodyContentType() = "application/json; charset=utf-8"

    /**
     * All three fields are always written, even ones the fields parameter leaves out; a null value
     * is written as JSON null.
     */
    override fun getBody(): ByteArray = JsonObject().apply {
        addProperty("id", client.clientCheckInId?.value)
        addProperty("uniqueId", client.clientId?.value)
        add("clientCreditCard", gson.toJsonTree(client.clientCreditCard))
    }.toString().toByteArray()

    override fun parseNetworkResponse(response: NetworkResponse): Response<AddOrUpdateClientResponse> = try {
        val json = String(response.data, charset(HttpHeaderParser.parseCharset(response.headers)))
        // An empty or whitespace-only answer counts as success with a default response, not a
        // parse error.
        Response.success(if (json.isBlank()) AddOrUpdateClientResponse() else gson.fromJson(json, AddOrUpdateClientResponse::class.java), null)
    } catch (e: JsonParseException) {
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: AddOrUpdateClientResponse) = listener.onResponse(response)

    private companion object {
        val gson = Gson()

        fun clientUrl(fields: Set<String>): String {
            val koin = GlobalContext.get()
            // The keys firstName and email end the query with &fields=firstName,email, in the
            // set's iteration order.
            return "${koin.get<HttpUrl>(connectApiKey)}User/Client?siteId=${koin.get<CredentialsManager>().siteId}&fields=${fields.joinToString(",")}"
        }
    }
}
