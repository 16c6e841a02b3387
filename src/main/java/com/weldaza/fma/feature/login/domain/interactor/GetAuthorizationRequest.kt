/*
 * Builds an AppAuth authorization-code request. It first fetches the service configuration, then
 * sets the client id, the deep-link redirect URI and the fixed scope string. A non-null provider
 * adds one acr_values parameter that holds the provider's idpName. A null provider leaves the
 * request without extra parameters.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import com.mindbodyonline.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.ResponseTypeValues
import app.model.AsyncFunction

class GetAuthorizationRequest(
  private val getAuthorizationServiceConfiguration: FetchAuthConfiguration,
  private val clientConfiguration: ClientConfiguration,
  private val redirectDeepLinkUri: Uri,
  private val requiredScopes: String
) : AsyncFunction<OpenIdProvider?, AuthorizationRequest> {

  /**
   * Builds an [AuthorizationRequest] with any necessary parameters for the openId provider
   */
  override suspend fun invoke(param: OpenIdProvider?): AuthorizationRequest {
    // This suspends while the configuration is fetched; any exception it throws passes to the
    // caller unchanged.
    val serviceConfig = getAuthorizationServiceConfiguration.invoke()
    val requestBuilder = AuthorizationRequest.Builder(
      serviceConfig,
      clientConfiguration.clientId,
      ResponseTypeValues.CODE,
      redirectDeepLinkUri
    )

    // Append additional information if necessary, like for openId providers that need an
    // additional parameter
    requestBuilder.setScope(requiredScopes)
    param?.let {
      // A one-entry map is passed, so the request carries exactly one extra parameter, for example
      // acr_values set to the provider's idpName.
      requestBuilder.setAdditionalParameters(mapOf(buildAcrValuesParam(it)))
    }

    return requestBuilder.build()
  }


  private fun buildAcrValuesParam(openIdProvider: OpenIdProvider) =
    ACR_VALUES_KEY to openIdProvider.idpName

  internal companion object {
    /**
     * The key name used for the extra parameter built by buildAcrValuesParam.
     */
    const val ACR_VALUES_KEY = "acr_values"
  }
}
