/*
 * Builds a Volley GET carrying the stored bearer token, then turns the JSON answer into a Client.
 * The id field becomes the check-in id, uniqueId becomes the client id, and clientCreditCard is
 * mapped through Gson. Any runtime failure while parsing becomes a Volley parse error.
 */
package request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.ClientCreditCard
import okhttp3.HttpUrl

/**
 * Looks up the signed-in user's client record at the site [siteId] on the Connect API (`User/Client`), with its
 * stored credit card if [includeCreditCard]. The answer is `{"uniqueId", "id", "clientCreditCard"}`.
 */
class GetClientRequest(
    errorListener: Response.ErrorListener,
    private val listener: Response.Listener<Client?>,
    connectUrl: HttpUrl,
    userToken: AuthorizationParams,
    siteId: Int,
    includeCreditCard: Boolean,
) : Request<Client?>(Method.GET, "${connectUrl}User/Client?siteId=$siteId&includeCreditCard=$includeCreditCard", errorListener) {

    /**
     * The token is read once, at construction; with no stored token the request goes out with no
     * headers at all.
     */
    private val headers = userToken.getStoredToken()?.let { mapOf(it.bearerToken()) }.orEmpty()

    override fun getHeaders(): Map<String, String> = headers

    override fun parseNetworkResponse(response: NetworkResponse): Response<Client?> = try {
        // The body is decoded in the charset named by the response headers; Volley's parser uses
        // ISO-8859-1 when none is named.
        val json = JsonParser().parse(String(response.data, charset(HttpHeaderParser.parseCharset(response.headers)))).asJsonObject
        // A null cache entry means this answer is never kept in Volley's cache.
        Response.success(
            Client(
                clientCheckInId = json.text("id")?.let(::SubscriberClientCheckInId),
                clientId = json.text("uniqueId")?.let(::SubscriberClientId),
                clientCreditCard = json.get("clientCreditCard")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, ClientCreditCard::class.java) },
            ),
            null,
        )
    } catch (e: RuntimeException) {
        // A body that is not an object, a field that is not a primitive, or a malformed card all
        // end here.
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: Client?) = listener.onResponse(response)

    /**
     * A missing field and an explicit JSON null both give null, so {"id": null} leaves the
     * check-in id unset.
     */
    private fun JsonObject.text(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    private companion object {
        val gson = Gson()
    }
}
