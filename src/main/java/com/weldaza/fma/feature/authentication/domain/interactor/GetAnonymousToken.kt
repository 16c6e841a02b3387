package com.weldaza.fma.feature.authentication.domain.interactor

import app.favorites.FetchSource
import app.favorites.TokenRepository
import app.model.AsyncFunction
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/** The token the app uses while no one is signed in. */
class GetAnonymousToken(
    private val tokenRepository: TokenRepository
) : AsyncFunction<FetchSource, AccessToken> {
    override suspend fun invoke(params: FetchSource?): AccessToken = tokenRepository.retrieveToken(params)
}
