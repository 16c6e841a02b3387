/*
 * Loads referral options as a suspend function of a CoroutineScope, once the required-fields
 * result held by a Deferred is ready.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataReferralOptionsAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
    private val requiredFieldsAsync: Deferred<SubscriberProfileRequiredFieldsEntity>,
) : suspend (CoroutineScope) -> List<ReferralOption> {

    /**
     * Awaiting the Deferred here means a failed required-fields load surfaces from this call too;
     * the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ReferralOption> {
        return view.fetchReferralOptions(requiredFieldsAsync.await())
    }
}
