/*
 * Answers whether the signed-in subscriber client has a usable card on file. It returns false at
 * the first missing piece: the user is not authenticated, no client is selected, no card is found,
 * or any card detail is null or blank.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import creditcard.CreditCardRequest
import app.model.AsyncFunction as SuspendUseCase

class GetClientHasCardOnFile(
    private val getSubscriberCreditCard: GetSubscriberCreditCard,
    private val userLoginStatus: GetUserLoginStatus,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
) : SuspendUseCase<Unit, Boolean> {

    override suspend fun invoke(param: Unit?): Boolean {
        // This check comes first, so a user who is not authenticated triggers no client-id or card
        // lookup.
        if (userLoginStatus() != LoginStatus.AUTHENTICATED) return false
        val subscriberClientId = getSelectedSubscriberClientId() ?: return false
        // The card is requested for the selected subscriber client only, and a null result ends
        // the check with false.
        val card = getSubscriberCreditCard(
            CreditCardRequest(
                subscriberClientId = subscriberClientId,
            )
        ) ?: return false
        // A card on file needs every detail filled in
        return !card.lastFour.isNullOrBlank()
                && !card.cardHolder.isNullOrBlank()
                && !card.expMonth.isNullOrBlank()
                && !card.expYear.isNullOrBlank()
    }
}
