/*
 * Declares a suspending call that returns a non-null access token for an optional fetch source.
 */
package app.favorites

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

interface TokenRepository {
    suspend fun retrieveToken(source: FetchSource? = null): AccessToken
}
