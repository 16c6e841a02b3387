/*
 * Resolves the client id of the selected user business link, ignoring its parameter.
 */
package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import app.model.AsyncFunction

/**
 * Returns the currently selected ClientId
 */
class GetSelectedSubscriberClientId(
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink
) : AsyncFunction<Unit, SubscriberClientId?> {
    override suspend fun invoke(param: Unit?): SubscriberClientId? {
        // Yields null when no link is selected or its businessLink is null.
        return getSelectedUserBusinessLink.invoke()?.businessLink?.clientId
    }
}
