/*
 * Fetches countries and provinces from the remote service on every call, with nothing kept
 * locally. When the param carries a comparator the list is sorted by it, otherwise it is returned
 * in the order the mapping gives. The observe variants emit the one list from their suspend
 * counterpart and complete.
 */
package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.GeoRepository
import app.mapping.toCountries
import app.mapping.toProvinceList
import app.params.FindCountriesParam
import app.params.FindProvincesParam
import com.weldaza.fma.core.data.remote.service.WorldRegionService
import kotlinx.coroutines.flow.flow

/** Countries and provinces as the Connect API lists them, in the order the param asks for. */
class GeoRepositoryImpl(private val service: WorldRegionService) : GeoRepository {
    override fun observeCountries(param: FindCountriesParam, source: FetchSource?) = flow { emit(getCountriesSuspend(param, source)) }

    override suspend fun getCountriesSuspend(param: FindCountriesParam, source: FetchSource?) =
        service.getCountries().toCountries().let { countries -> param.comparator?.let(countries::sortedWith) ?: countries }

    override fun observeProvinces(param: FindProvincesParam, source: FetchSource?) = flow { emit(getProvincesSuspend(param, source)) }

    /**
     * Provinces are both requested and mapped by the chosen country's id.
     */
    override suspend fun getProvincesSuspend(param: FindProvincesParam, source: FetchSource?) =
        service.getProvinces(param.country.id).toProvinceList(param.country.id)
            .let { provinces -> param.comparator?.let(provinces::sortedWith) ?: provinces }
}
