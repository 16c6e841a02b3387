/*
 * Takes the stored access token's idToken, when there is one, and parses it as a JWT into
 * IdentityJwtPayload with one Gson per instance.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import app.favorites.AuthRepository
import app.model.Invokable
import app.model.Jwt
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The claims of the signed-in user's identity token; null when no one is signed in. */
class GetIdentityTokenPayload(
    private val authRepository: AuthRepository
) : Invokable<Unit, IdentityJwtPayload?> {

    private val gson = Gson()

    override fun invoke(param: Unit?): IdentityJwtPayload? =
        authRepository.getAccessToken()?.idToken?.let { Jwt.parse(it, gson, IdentityJwtPayload::class.java).payload }

    /**
     * The login-state value itself is ignored; every emission re-reads the token, so equal
     * payloads can repeat.
     */
    fun asFlow(): Flow<IdentityJwtPayload?> = authRepository.observeLoginState().map { invoke() }
}
