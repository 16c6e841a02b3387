/*
 * Sends the account request to the repository together with the selected location's subscriber-id
 * interactor.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import account.IdentityUser
import app.favorites.RegistrationRepository
import app.model.AsyncFunction
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import registration.CreateAccountRequest

/** Creates the account at the selected location's site. */
class CreateAccount(
    private val repository: RegistrationRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : AsyncFunction<CreateAccountRequest, IdentityUser> {
    override suspend fun invoke(params: CreateAccountRequest?): IdentityUser {
        // A null request throws IllegalArgumentException before anything is sent.
        requireNotNull(params) { "Missing account details" }
        // The interactor is passed in its asSuspending form instead of a resolved value.
        return repository.createAccount(params, getSelectedLocationSubscriberId.asSuspending())
    }
}
