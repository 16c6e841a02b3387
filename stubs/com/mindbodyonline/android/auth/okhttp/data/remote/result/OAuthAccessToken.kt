// Stand-in for the maker's auth SDK com.mindbodyonline.android.auth.okhttp.data.remote.result (not available here).
package com.mindbodyonline.android.auth.okhttp.data.remote.result

/** The token endpoint's JSON answer. */
data class OAuthAccessToken(
    val access_token: String? = null,
    val expires_in: Int = 0,
    val refresh_token: String? = null,
    val scope: String? = null,
    val token_type: String? = null,
    /** The signed-in user's OpenID identity token (its claims name the user), when the scope asks for `openid`. */
    val id_token: String? = null,
)
