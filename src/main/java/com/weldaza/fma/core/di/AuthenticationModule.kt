/*
 * Koin definitions for sign-in and account creation: the identity server address and its AppAuth
 * connection, the OpenID third-party login chain, password login, the verification e-mail, country
 * lookup, account creation and their view models. Each single is created once per Koin container
 * on its first get, and parameters are resolved by type or by a qualifier such as authBaseUriKey,
 * userStorageKey, connectApiKey or okHttpNoTokenClientKey. The third-party chain runs from
 * authorization request to auth intent, auth code, token and stored login.
 */
package com.weldaza.fma.core.di

import android.net.Uri
import app.favorites.GeoRepository
import app.favorites.RegistrationRepository
import com.weldaza.fma.core.data.GeoRepositoryImpl
import com.weldaza.fma.core.data.RegistrationRepositoryImpl
import com.weldaza.fma.core.data.remote.service.WorldRegionService
import com.weldaza.fma.core.data.remote.service.AppAuthClientFactory
import com.weldaza.fma.core.functional.CustomTabsIntentFactory
import com.weldaza.fma.feature.authentication.CreateAccountViewModel
import com.weldaza.fma.feature.authentication.GetForgotPasswordUri
import com.weldaza.fma.feature.authentication.domain.interactor.CheckUserExists
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.WapGlobalSettingsViewModel
import com.weldaza.fma.feature.login.domain.interactor.FetchAuthConfiguration
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.login.domain.interactor.GetThirdPartyAuthCode
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.mindbodyonline.data.services.MbAuthService
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import remote.service.EndpointProvider
import retrofit2.Retrofit

/** The identity server's base address; sign-in pages and the OpenID discovery document are under it. */
val authBaseUriKey = named("brandedapp.auth_base_uri")

fun authenticationModule(): Module = module {
    // Parsed once from EndpointProvider's auth value; the connection builder choice,
    // FetchAuthConfiguration and GetForgotPasswordUri all read this same Uri.
    single(authBaseUriKey) { Uri.parse(get<EndpointProvider>().getEndpoint().auth) }
    single { MbAuthService() }
    single<ConnectionBuilder> {
        // AppAuth's default builder opens https only; an identity server configured at an http address is reached as it is
        if (get<Uri>(authBaseUriKey).scheme == "https") DefaultConnectionBuilder.INSTANCE
        else ConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
    }
    // AppAuthClientFactory gets the same ConnectionBuilder, so AppAuth requests follow the https
    // or http choice made above.
    single { AppAuthClientFactory(androidContext(), AppAuthConfiguration.Builder().setConnectionBuilder(get()).build()) }
    single { CustomTabsIntentFactory() }
    // Gets the auth base Uri and the same connection builder that AppAuth uses.
    single { FetchAuthConfiguration(authBaseUrl = get(authBaseUriKey), connectionBuilder = get()) }
    single {
        // The redirect is a fixed custom-scheme Uri; scopes come from the endpoint's authScope,
        // read once when this single is first built.
        GetAuthorizationRequest(
            getAuthorizationServiceConfiguration = get(),
            clientConfiguration = get(),
            redirectDeepLinkUri = Uri.parse("com.weldaza.reformfittrainingclub:/oauth2redirect"),
            requiredScopes = get<EndpointProvider>().getEndpoint().authScope,
        )
    }
    // Depends on GetAuthorizationRequest and the CustomTabsIntentFactory single, and is itself
    // injected into GetThirdPartyAuthCode below.
    single { GetOpenIdAuthIntent(getAuthorizationRequest = get(), customTabsIntentFactory = get()) }
    single { GetThirdPartyAuthCode(getOpenIdAuthIntent = get(), authServiceFactory = get()) }
    single { GetAuthTokenForAuthCode(authServiceFactory = get(), clientConfiguration = get()) }
    single {
        // Takes both the auth code and the token interactors; tokenStorage is looked up by the
        // userStorageKey qualifier, and Koin throws at first resolution if nothing is bound under
        // it.
        StartThirdPartyLogIn(
            getThirdPartyAuthCode = get(),
            getAuthTokenForAuthCode = get(),
            tokenStorage = get(userStorageKey),
            storeLegacyInfo = get(),
            networkMonitor = get(),
        )
    }
    single {
        // One instance is shared by StartThirdPartyLogIn and LoginViewModel, so both the
        // third-party and the password login paths store legacy info through the same object.
        StoreLegacyInfo(
            getSelectedConnectUserProfile = get(),
            getSelectedSubscriberClientId = get(),
            mbAuth = get(),
            credentialsManager = get(),
        )
    }
    single { ValidateCredentials() }
    single { SubmitLogin(passwordAuthorizationRepository = get()) }
    // Combines ValidateCredentials, the selected location's subscriber id and SubmitLogin into one
    // password login step.
    single { ValidateSubmitLogin(validateCredentials = get(), getSelectedLocationSubscriberId = get(), submitLogin = get()) }
    single { RequestVerificationEmailSent(userGatewayRepository = get(), getSelectedLocation = get()) }
    single { GetForgotPasswordUri(authBaseUrl = get(authBaseUriKey)) }
    single { GetCountries(worldRegionsRepository = get()) }
    single { GetProvinces(worldRegionsRepository = get()) }
    single { CheckUserExists(repository = get()) }
    // CheckUserExists and CreateAccount both take a repository resolved by the parameter type;
    // CreateAccount also reads the selected location's subscriber id.
    single { CreateAccount(repository = get(), getSelectedLocationSubscriberId = get()) }
    // Bound as the RegistrationRepository interface only, so a get for that type finds it while a
    // get for RegistrationRepositoryImpl does not.
    single<RegistrationRepository> { RegistrationRepositoryImpl(userGatewayService = get(), gson = get()) }
    single {
        // Builds WorldRegionService on the Retrofit.Builder with the connect API base address and
        // the client bound under okHttpNoTokenClientKey.
        get<Retrofit.Builder>().baseUrl(get<HttpUrl>(connectApiKey)).client(get<OkHttpClient>(okHttpNoTokenClientKey)).build()
            .create(WorldRegionService::class.java)
    }
    // Wraps the WorldRegionService single above, resolved by its type.
    single<GeoRepository> { GeoRepositoryImpl(service = get()) }
    // The viewModel definition gives each owner its own LoginViewModel, while the interactors
    // declared above are shared singles.
    viewModel {
        LoginViewModel(
            validateCredentials = get(),
            validateSubmitLogin = get(),
            requestVerificationEmailSent = get(),
            storeLegacyInfo = get(),
            getWapGlobalSettings = get(),
            dispatcherProvider = get(),
            getForgotPasswordUri = get(),
            getSelectedUserBusinessLink = get(),
        )
    }
    viewModel { ThirdPartyAuthViewModel(startThirdPartyLogIn = get()) }
    viewModel { WapGlobalSettingsViewModel(getWapGlobalSettings = get()) }
    // Gets GetCountries, CheckUserExists and CreateAccount from the singles above; GetProvinces is
    // not injected here.
    viewModel { CreateAccountViewModel(getCountries = get(), checkUserExists = get(), createAccount = get()) }
}
