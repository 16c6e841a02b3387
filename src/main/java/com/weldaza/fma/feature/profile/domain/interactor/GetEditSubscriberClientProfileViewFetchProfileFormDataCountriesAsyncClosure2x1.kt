/*
 * Wraps the countries fetch as a suspend function of a CoroutineScope.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.CoroutineScope
import app.model.CountryEntity

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataCountriesAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
) : suspend (CoroutineScope) -> List<CountryEntity> {

    /**
     * The scope is unused; the list comes straight from getCountries.fetchCountries on the
     * caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): List<CountryEntity> {
        return view.getCountries.fetchCountries()
    }
}
