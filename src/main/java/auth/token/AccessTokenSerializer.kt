/*
 * Converts access tokens to and from JSON text with Gson, passing through the AccessTokenCache
 * form both ways, so serialize and deserialize must stay in step.
 */
package auth.token

import cache.AccessTokenCache
import cache.mapping.toCache
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AccessTokenConverter
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import cache.mapping.toAccessToken

class AccessTokenSerializer(private val gson: Gson) : AccessTokenConverter<String> {

    override fun serialize(token: AccessToken): String {
        return gson.toJson(token.toCache())
    }

    override fun deserialize(input: String): AccessToken {
        // A null parse result throws IllegalStateException instead of returning a token.
        return (gson.fromJson(input, AccessTokenCache::class.java)?.toAccessToken()
            ?: error("SharedPreference token storage malformed"))
    }
}
