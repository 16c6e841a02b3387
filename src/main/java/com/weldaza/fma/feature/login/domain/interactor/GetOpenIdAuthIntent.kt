/*
 * Produces the Intent that starts an AppAuth authorization flow in a Custom Tab for the chosen
 * provider. It builds the request through GetAuthorizationRequest, then asks the
 * AuthorizationService supplied in the param for the request intent. Any failure in either step is
 * rethrown as ThirdPartyAuthException, with a message that names the cause.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.content.ActivityNotFoundException
import android.content.Intent
import app.param.GetOpenIdAuthIntentParam
import com.weldaza.fma.core.functional.CustomTabsIntentFactory
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import app.model.AsyncFunction

/**
 * Use case for obtaining an open id authorization intent to perform third party logins
 */
class GetOpenIdAuthIntent(
  private val getAuthorizationRequest: GetAuthorizationRequest,
  private val customTabsIntentFactory: CustomTabsIntentFactory
) : AsyncFunction<GetOpenIdAuthIntentParam?, Intent> {

  override suspend operator fun invoke(param: GetOpenIdAuthIntentParam?): Intent {
    // A null param throws IllegalArgumentException before the try block, so it is not wrapped.
    requireNotNull(param) { "GetOpenIdAuthIntent param cannot be null" }
    // The service comes from the caller and this class never disposes of it, so the caller manages
    // its lifetime.
    with (param.loginAuthService) {
      return try {
        val authRequest = getAuthorizationRequest(param.openIdProvider)
        getAuthorizationRequestIntent(
          authRequest,
          customTabsIntentFactory.createIntent()
        )
      } catch (e: ActivityNotFoundException) {
        throw ThirdPartyAuthException("No compatible browsers found", e)
      } catch (e: IllegalStateException) {
        // A disposed auth service is recognised by its exception message
        when {
          // A null message counts as not disposed. For example, an IllegalStateException with no
          // text falls through to the generic message.
          e.message?.contains("disposed") ?: false -> {
            throw ThirdPartyAuthException("AuthService has already been disposed", e)
          }
          else -> throw ThirdPartyAuthException("Error creating authorization intent", e)
        }
      } catch (t: Throwable) {
        // This catches every other failure, including failures from fetching the service
        // configuration.
        throw ThirdPartyAuthException("Error creating authorization intent", t)
      }
    }
  }
}
