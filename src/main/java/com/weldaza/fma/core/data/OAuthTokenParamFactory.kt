package com.weldaza.fma.core.data

import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.RefreshTokenGrantFactory
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.combineResourceErrorHandlers
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.defaultRefreshTokenGrantFactory
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.defaultTokenErrorHandler
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.forbiddenResourceErrorHandler
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.unauthorizedResourceErrorHandler
import com.mindbodyonline.android.auth.okhttp.domain.interactor.result.HttpException
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import grant.TokenGrant
import handler.TokenErrorResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import app.model.UserLogoutEvent.LogoutSource
import okhttp3.Response
import org.koin.java.KoinJavaComponent
import app.favorites.SessionRepository
import java.util.concurrent.TimeUnit

/**
 * Creates an [AuthInterceptorParams] with some default values.
 *
 * @param clientConfiguration Configuration for client connection to create url.
 * @param anonymousUserTokenStorage Token storage for anonymous user.
 * @param refreshBuffer The amount of time prior to expiration that we want to refresh access tokens
 * @param refreshBufferUnits The units for [refreshBuffer]
 * @param userLogoutReportingService The service for reporting logout events
 * @param delegateTokenErrorHandler called when there is an error retrieving an access token
 * @param delegateResourceErrorHandler called when a resource responds with an authorization error
 * @param delegateTokenDroppedListener called when a token is removed, before the current user is
 * logged out and the anonymous user logs in.
 * @param delegateRefreshTokenGrantFactory allows interception of the refresh token grant.
 * @param coroutineScope the scope to use, default is MainScope
 *
 * @property delegateTokenErrorHandler Wrapped and passed to the SDK as the tokenErrorHandler.
 * @property delegateResourceErrorHandler Wrapped and passed to the SDK as the resourceErrorHandler.
 * @property delegateTokenDroppedListener Wrapped and passed to the SDK as the logoutAnonymousMemberListener.
 * @property delegateRefreshTokenGrantFactory Wrapped and passed to the SDK as the refreshTokenGrantFactory.
 * @property accessTokenParam An [AuthInterceptorParams] instance prepared for use.
 *
 */
class OAuthTokenParamFactory(
    clientConfiguration: ClientConfiguration,
    anonymousUserTokenStorage: AuthorizationParams,
    refreshBuffer: Long,
    refreshBufferUnits: TimeUnit,
    userLogoutReportingService: SessionRepository,
    private val getAnonymousToken: GetAnonymousToken,
    private val anonymousTokenStorage: AuthorizationParams,
    private val passwordTokenStorage: TokenCacheService,
    private val delegateTokenErrorHandler: (Exception) -> TokenErrorResult = defaultTokenErrorHandler(),
    private val delegateResourceErrorHandler: (Response) -> Boolean =
        combineResourceErrorHandlers(unauthorizedResourceErrorHandler(), forbiddenResourceErrorHandler()),
    private val delegateTokenDroppedListener: () -> Unit = {},
    private val delegateRefreshTokenGrantFactory: RefreshTokenGrantFactory =
        defaultRefreshTokenGrantFactory(clientConfiguration),
    private val coroutineScope: CoroutineScope = MainScope(),
) {
    private var triggeringResponse: Response? = null
    private var triggeringException: HttpException? = null
    private val userLogoutReportingService: SessionRepository = userLogoutReportingService
    // This is resolved through Koin on first use rather than when the object is constructed.
    private val logoutUser by KoinJavaComponent.inject<LogoutUser>(LogoutUser::class.java)
    private val mutex = Mutex()

    val accessTokenParam: AuthInterceptorParams

    init {
        // off the main thread: a logout waits for the anonymous token, which Volley delivers on the main looper
        coroutineScope.launch(Dispatchers.IO) {
            passwordTokenStorage.getTokenFlow().collect {
                // A null emission means the password token was removed, so it is treated as a
                // forced logout.
                if (it == null) {
                    handleUserLogout()
                }
            }
        }
        val resourceErrorHandler: (Response) -> Boolean = { response ->
            val resourceError = delegateResourceErrorHandler(response)
            if (resourceError) {
                // Only responses that the delegate flags as authorization errors become the
                // triggering call.
                setTriggeringCall(response)
            }
            resourceError
        }
        val tokenErrorHandler: (Exception) -> TokenErrorResult = { exception ->
            val tokenError = delegateTokenErrorHandler(exception)
            if (exception is HttpException) {
                // Only HttpException carries the error code and message used in the logout report.
                // Other exceptions still return the delegate's result.
                recordTriggeringException(exception)
            }
            tokenError
        }
        val refreshTokenGrantFactory = object : RefreshTokenGrantFactory {
            @Throws(HttpException::class)
            override fun create(outdatedToken: AccessToken?): TokenGrant {
                // A non-null outdated token is passed to the reporting service before the refresh
                // grant is built. A null token skips this step and still reaches the delegate.
                outdatedToken?.also { userLogoutReportingService.setAccessToken(it) }
                return delegateRefreshTokenGrantFactory.create(outdatedToken)
            }
        }
        val tokenDroppedListener: () -> Unit = {
            delegateTokenDroppedListener()
            handleUserLogout()
        }
        // The SDK receives the wrapping handlers, so each delegate's result is kept while the
        // triggering state is recorded.
        accessTokenParam = AuthInterceptorParams(
            clientConfiguration = clientConfiguration,
            tokenStorage = anonymousUserTokenStorage,
            logoutAnonymousMemberListener = tokenDroppedListener,
            tokenRefreshBufferAmount = refreshBuffer,
            tokenRefreshBufferUnits = refreshBufferUnits,
            refreshTokenGrantFactory = refreshTokenGrantFactory,
            tokenErrorHandler = tokenErrorHandler,
            resourceErrorHandler = resourceErrorHandler
        )
    }

    private fun clearTriggeringState() {
        triggeringResponse = null
        triggeringException = null
        // The mutex works as a latch for the recorded response. Unlocking a Mutex that is not
        // locked throws IllegalStateException, so it is released only when a response was
        // captured, which lets the next failure be recorded.
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }

    private fun handleUserLogout() {
        // runBlocking holds the calling thread, including the SDK thread that calls the
        // dropped-token listener, until the logout and the anonymous token fetch finish.
        runBlocking {
            logoutUser(
                LogoutUserParam(
                    LogoutReason.ForceLogout,
                    LogoutSource.DexusAuthSource(
                        triggeringRequestUrl = triggeringResponse?.request?.url?.toString(),
                        triggeringResponseCode = triggeringResponse?.code,
                        triggeringResponseMessage = triggeringResponse?.message,
                        tokenResponseCode = triggeringException?.errorCode,
                        tokenResponseMessage = triggeringException?.errorMessage
                    ),
                ),
            )
            anonymousTokenStorage.saveToken(getAnonymousToken.invoke())
            passwordTokenStorage.saveToken(null)
            // This runs last because the logout report above reads the triggering response and
            // exception, and clearing them earlier would send an empty source.
            clearTriggeringState()
        }
    }

    private fun recordTriggeringException(exception: HttpException) {
        // Only the first token failure is kept, matching the response latch, until a logout clears
        // it.
        if (triggeringException == null) {
            triggeringException = exception
        }
    }

    private fun setTriggeringCall(response: Response) {
        // Recording runs in a coroutine, so the handler returns its result without waiting for the
        // response to be stored.
        coroutineScope.launch {
            // only the first failing response is kept until the logout clears the state
            if (mutex.tryLock()) {
                triggeringResponse = response
            }
        }
    }
}
