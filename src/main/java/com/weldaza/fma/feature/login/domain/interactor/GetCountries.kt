/*
 * Supplies the country list sorted by NAME with the flag true, either once through fetchCountries
 * or as an observed Flow through invoke. Both build the same query and differ only in the
 * repository call they make.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import kotlinx.coroutines.flow.Flow
import app.model.CountryEntity
import app.model.FlowUseCase
import app.param.GetCountriesParam
import app.favorites.FetchSource
import app.favorites.GeoRepository
import app.params.FindCountriesParam

class GetCountries(
    private val worldRegionsRepository: GeoRepository,
) : FlowUseCase<GetCountriesParam, List<CountryEntity>> {
    suspend fun fetchCountries(param: GetCountriesParam = GetCountriesParam()): List<CountryEntity> {
        // When forceRefresh is set, FetchSource.LiveSource is passed; otherwise null is passed and
        // the repository chooses the source.
        return worldRegionsRepository.getCountriesSuspend(
            FindCountriesParam(sortOrder = listOf(CountriesSortOrderEntity.NAME to true)),
            if (param.forceRefresh) FetchSource.LiveSource else null,
        )
    }

    override fun invoke(param: GetCountriesParam?): Flow<List<CountryEntity>> {
        // The Flow form requires a parameter, whereas fetchCountries falls back to a default
        // GetCountriesParam.
        if (param == null) throw IllegalArgumentException()
        return worldRegionsRepository.observeCountries(
            FindCountriesParam(sortOrder = listOf(CountriesSortOrderEntity.NAME to true)),
            if (param.forceRefresh) FetchSource.LiveSource else null,
        )
    }
}
