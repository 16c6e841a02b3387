/*
 * Loads gender options as a suspend function of a CoroutineScope, once the required-fields result
 * from a shared Deferred is ready.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import app.model.GenderOptionEntity
import app.model.SubscriberProfileRequiredFieldsEntity
import params.ProfileParam

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataGenderOptionsAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
    private val requiredFieldsAsync: Deferred<SubscriberProfileRequiredFieldsEntity>,
    private val param: ProfileParam,
) : suspend (CoroutineScope) -> List<GenderOptionEntity> {

    /**
     * await suspends until requiredFieldsAsync completes and rethrows its failure, so a failed
     * required-fields load fails this call too; the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): List<GenderOptionEntity> {
        return view.fetchGenderOptions(requiredFieldsAsync.await(), param)
    }
}
