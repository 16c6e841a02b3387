/*
 * Turns a dot-separated token string into a Jwt holding a string header map and a payload of the
 * caller's JwtPayload class. parse splits the token on dots and Base64-decodes the first two
 * segments to UTF-8 text. Gson then maps each segment to its type.
 */
package app.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okio.ByteString.Companion.decodeBase64
import java.io.IOException

/**
 * A JWT split into its decoded headers and payload. The signature is not checked.
 */
data class Jwt<Payload : JwtPayload>(
    private val headers: Map<String, String>,
    val payload: Payload
) {
    companion object Parser {
        fun <Payload : JwtPayload> parse(
            jwt: String,
            gson: Gson,
            payloadClass: Class<Payload>
        ): Jwt<Payload> {
            // An anonymous TypeToken subclass keeps the generic Map type, which a plain Class
            // cannot carry.
            val headersType = object : TypeToken<Map<String, String>>() {}.type

            // A missing or non-Base64 segment becomes an empty string, which Gson reads as null.
            // The null check below then throws.
            val headers: Map<String, String>? = gson.fromJson(decodeHeader(jwt), headersType)

            val payload: Payload? = gson.fromJson(decodePayload(jwt), payloadClass)

            if (headers == null || payload == null) {
                throw IOException("Malformed JWT")
            }

            return Jwt(headers, payload)
        }

        private fun decodeHeader(jwt: String) =
            splitSegments(jwt).getOrNull(0)?.decodeBase64()?.utf8() ?: ""

        private fun decodePayload(jwt: String) =
            splitSegments(jwt).getOrNull(1)?.decodeBase64()?.utf8() ?: ""

        /**
         * The first segment is taken as the header and the second as the payload; anything after
         * the second dot is ignored.
         */
        private fun splitSegments(jwt: String) = jwt.split(".")
    }
}
