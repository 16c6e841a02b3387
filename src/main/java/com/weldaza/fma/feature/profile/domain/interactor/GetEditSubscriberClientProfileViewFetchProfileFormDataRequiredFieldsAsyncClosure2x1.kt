/*
 * Wraps the required-fields load as a suspend function of a CoroutineScope.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.CoroutineScope
import app.model.SubscriberProfileRequiredFieldsEntity

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataRequiredFieldsAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
) : suspend (CoroutineScope) -> SubscriberProfileRequiredFieldsEntity {

    /**
     * The result type matches what the gender and referral closures await; the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): SubscriberProfileRequiredFieldsEntity {
        return view.getRequiredFields.invoke()
    }
}
