/*
 * Loads one client credit card by pairing a caller-supplied parameter with the subscriber id of
 * the currently selected location, then passing both to the credit card repository.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.CreditCardRepository
import app.favorites.FetchSource
import app.model.AsyncFunction
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ClientCreditCard
import creditcard.ClientCreditCardParam

@StabilityInferred(parameters = 0)
class GetSubscriberCreditCard(
    private val clientCreditCardRepository: CreditCardRepository,
    private val getSubscriberId: GetSelectedLocationSubscriberId
) : AsyncFunction<ClientCreditCardParam?, ClientCreditCard?> {

    override suspend fun invoke(param: ClientCreditCardParam?): ClientCreditCard? {
        // A null param throws IllegalArgumentException with "Missing param" before the repository
        // is reached.
        return with(requireNotNull(param) { "Missing param" }) {
            // The site id is resolved fresh on each call, and source is LiveSource only when
            // isLiveFetch is true, otherwise null.
            clientCreditCardRepository.getClientCreditCard(
                clientId = subscriberClientId,
                siteId = getSubscriberId.asSuspending(),
                source = FetchSource.LiveSource.takeIf { isLiveFetch }
            )
        }
    }
}
