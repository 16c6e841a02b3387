package com.weldaza.fma.core.feature.auth.data.cache.service

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

/** Where one token is kept; as the SDK's [AuthorizationParams] its token is the stored one. */
interface TokenCacheService : AuthorizationParams {
    fun getToken(): AccessToken?

    override fun saveToken(accessToken: AccessToken?)

    fun getTokenFlow(): Flow<AccessToken?>

    override var accessToken: AccessToken?
        get() = getToken()
        set(value) = saveToken(value)
}
