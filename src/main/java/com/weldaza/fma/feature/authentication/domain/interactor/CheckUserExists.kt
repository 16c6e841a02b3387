/*
 * Asks the registration repository whether an e-mail address is taken and turns the answer into a
 * UserExistsResponse.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import app.favorites.RegistrationRepository
import app.model.AsyncFunction
import com.weldaza.fma.feature.authentication.domain.UserExistsResponse

class CheckUserExists(
    private val repository: RegistrationRepository
) : AsyncFunction<String, UserExistsResponse> {
    override suspend fun invoke(params: String?): UserExistsResponse {
        // A null address throws IllegalArgumentException before the repository is called.
        requireNotNull(params) { "Missing e-mail address" }
        return if (repository.userExists(params)) UserExistsResponse.ExistingUser else UserExistsResponse.NewUser
    }
}
