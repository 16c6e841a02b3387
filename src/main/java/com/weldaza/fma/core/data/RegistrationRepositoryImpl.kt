/*
 * Checks whether an email is registered and creates an identity user through the gateway service.
 * When creation fails with an HTTP error, the error body is parsed into a Problem with the
 * injected Gson; a parsed Problem is rethrown as CreateAccountException, otherwise the original
 * HttpException propagates.
 */
package com.weldaza.fma.core.data

import account.IdentityUser
import app.favorites.RegistrationRepository
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.core.data.remote.service.UserGatewayService
import com.weldaza.fma.feature.authentication.domain.exception.CreateAccountException
import data.mapping.toCreateIdentityUserRequest
import data.mapping.toIdentityUser
import data.mapping.toProblemResult
import model.SiteId
import registration.CreateAccountRequest
import retrofit2.HttpException

/** Sign-up over the user gateway; a rejected request fails with the Problem it answers, as a [CreateAccountException]. */
class RegistrationRepositoryImpl(
    private val userGatewayService: UserGatewayService,
    private val gson: Gson,
) : RegistrationRepository {
    override suspend fun userExists(email: String): Boolean = userGatewayService.userExists(email)

    override suspend fun createAccount(request: CreateAccountRequest, siteId: SiteId): IdentityUser = try {
        userGatewayService.createUser(request.toCreateIdentityUserRequest(siteId)).toIdentityUser()
    } catch (e: HttpException) {
        // runCatching keeps malformed JSON from replacing the HTTP error; a body that can't be
        // parsed, or no body at all, leaves problem null.
        val problem = e.response()?.errorBody()?.string()?.let { runCatching { gson.fromJson(it, Problem::class.java) }.getOrNull() }
        throw problem?.let { CreateAccountException(it.toProblemResult()) } ?: e
    }
}
