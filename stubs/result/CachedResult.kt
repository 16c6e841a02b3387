// Stand-in for the maker's auth SDK token results (package result; not available here).
package result

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/** The outcome of a token request: [Expired] holds the token issued in place of the outdated one, [Empty] the failure. */
sealed class CachedResult {
    class Expired(val accessToken: AccessToken) : CachedResult()

    class Empty(val exception: Exception) : CachedResult()

    object Data {
        fun fromException(exception: Exception): CachedResult = Empty(exception)
    }
}
