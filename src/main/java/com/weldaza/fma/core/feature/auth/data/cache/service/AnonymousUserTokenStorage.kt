package com.weldaza.fma.core.feature.auth.data.cache.service

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/** The signed-in user's token, or the anonymous app user's while no one is signed in. */
class AnonymousUserTokenStorage(
    private val anonymousToken: TokenCacheService,
    private val userToken: TokenCacheService,
) : AuthorizationParams {

    fun createTokenCache(): TokenCacheService = if (userToken.getToken() != null) userToken else anonymousToken

    override var accessToken: AccessToken?
        get() = createTokenCache().getToken()
        set(value) = createTokenCache().saveToken(value)
}
