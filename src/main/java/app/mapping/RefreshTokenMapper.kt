/*
 * Builds refresh-token form fields from the model's scope, grant type and refresh token.
 */
package app.mapping

import com.mindbodyonline.domain.RefreshTokenModel

fun RefreshTokenModel.toFormParams(): Map<String, String> = mapOf(
    "scope" to scope,
    "grant_type" to grant_type,
    "refresh_token" to refresh_token
)
