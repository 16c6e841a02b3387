/*
 * Wraps an AppAuth authorization failure, with a message, as the login domain's third-party auth
 * exception.
 */
package auth

import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import net.openid.appauth.AuthorizationException

fun AuthorizationException.toThirdPartyAuthException(message: String) = ThirdPartyAuthException(message, this)
