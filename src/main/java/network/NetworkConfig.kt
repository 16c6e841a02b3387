package network

import com.mindbodyonline.connect.utils.Endpoint

/** The back end the app talks to, and the headers its identity server wants: the app's client credentials. */
object NetworkConfig {
    fun getEndpoint(): Endpoint = Endpoint.PRODUCTION

    fun getBaseHeaders(): Map<String, String> = mapOf("Authorization" to getEndpoint().baseHeader)
}
