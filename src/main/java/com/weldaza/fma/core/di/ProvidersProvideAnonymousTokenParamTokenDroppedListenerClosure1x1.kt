/*
 * Provides a suspend function of a CoroutineScope that obtains an anonymous access token from the
 * interactor and hands it to the AuthorizationParams store.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches a new anonymous token and stores it
 */
internal class ProvidersProvideAnonymousTokenParamTokenDroppedListenerClosure1x1(private val getAnonymousToken: GetAnonymousToken,
                                   private val anonymousTokenStorage: AuthorizationParams) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If fetching throws, the exception reaches the caller and saveToken is skipped.
        val token: AccessToken = getAnonymousToken()
        anonymousTokenStorage.saveToken(token)
    }
}
