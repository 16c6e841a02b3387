/*
 * Converts between the auth library's access token and its cached form field by field, in the same
 * order both ways.
 */
package cache.mapping

import cache.AccessTokenCache
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

fun AccessToken.toCache() = AccessTokenCache(accessToken, expiresInSeconds, refreshToken, scope, tokenType, idToken, authTime)

fun AccessTokenCache.toAccessToken() = AccessToken(accessToken, expiresInSeconds, refreshToken, scope, tokenType, idToken, authTime)
