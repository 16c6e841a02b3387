// Stand-in for the maker's auth SDK token issuer (package issuer; not available here).
package issuer

import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.interactor.result.HttpException
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.Environment
import grant.TokenGrant
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import result.CachedResult

interface IssueToken {
    fun issue(grant: TokenGrant, env: Environment): CachedResult
}

/** Posts a grant as a form to the environment's token URL. */
class TokenIssuer private constructor(private val okHttpClient: OkHttpClient) : IssueToken {
    override fun issue(grant: TokenGrant, env: Environment): CachedResult {
        val form = FormBody.Builder().apply { grant.parameters.forEach { (name, value) -> add(name, value) } }.build()
        okHttpClient.newCall(Request.Builder().url(env.tokenGrantUrl).post(form).build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                return CachedResult.Empty(HttpException(response.code, response.header("Content-Type").orEmpty(), body))
            }
            val token = Gson().fromJson(body, OAuthAccessToken::class.java)
            return CachedResult.Expired(AccessToken(token.access_token, token.expires_in, token.refresh_token, token.scope, token.token_type))
        }
    }

    companion object {
        fun create(okHttpClient: OkHttpClient): IssueToken = TokenIssuer(okHttpClient)
    }
}
