/*
 * Deletes the payment method with the given unique id at the site id held by the credentials
 * manager, and returns the repository's Boolean result. A null id throws IllegalArgumentException
 * before any call.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.PaymentMethodRepository
import app.location.CredentialsManager
import app.model.AsyncFunction

class VerifyPasswordUseCase(
    private val credentialsManager: CredentialsManager,
    private val repository: PaymentMethodRepository
) : AsyncFunction<String, Boolean> {
    override suspend fun invoke(param: String?): Boolean {
        if (param == null) {
            throw IllegalArgumentException()
        }
        return repository.deletePaymentMethod(
            uniqueId = param,
            siteId = credentialsManager.siteId
        )
    }
}
