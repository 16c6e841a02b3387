/*
 * Pairs an AuthorizationService with an OpenIdProvider that may be null.
 */
package app.param

import com.mindbodyonline.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationService

data class GetOpenIdAuthIntentParam(
    val loginAuthService: AuthorizationService,
    val openIdProvider: OpenIdProvider?,
)
