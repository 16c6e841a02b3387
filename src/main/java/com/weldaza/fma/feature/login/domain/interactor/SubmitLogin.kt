package com.weldaza.fma.feature.login.domain.interactor

import app.favorites.AuthRepository
import app.params.CredentialsParam
import app.model.AsyncFunction

/**
 * This UseCase is responsible for submitting the login credentials to the password authorization repository
 */
class SubmitLogin(
    private val passwordAuthorizationRepository: AuthRepository
) : AsyncFunction<CredentialsParam?, Unit> {

    override suspend fun invoke(param: CredentialsParam?) {
        // Null credentials fail fast here, so the repository never sees a missing value.
        val credentials = param
            ?: throw IllegalArgumentException("Missing login params")

        passwordAuthorizationRepository.saveCredentials(credentials)
    }
}
