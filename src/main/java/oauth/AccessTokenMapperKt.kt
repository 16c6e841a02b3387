/*
 * Copies an OAuthAccessToken's fields, in order, into a domain AccessToken.
 */
package oauth

import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

fun OAuthAccessToken.toAccessToken() = AccessToken(
    access_token,
    expires_in,
    refresh_token,
    scope,
    token_type,
    id_token
)
