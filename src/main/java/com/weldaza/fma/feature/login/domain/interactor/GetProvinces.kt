/*
 * Supplies the provinces of one country, ordered by NAME, either as a one-shot list through
 * fetchProvinces or as an observed Flow through invoke. Both build the same FindProvincesParam
 * from the requested country and differ only in the repository call they make.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.domain.ProvincesSortOrderEntity
import kotlinx.coroutines.flow.Flow
import app.model.FlowUseCase
import app.model.Province2
import app.param.GetProvincesParam
import app.favorites.FetchSource
import app.favorites.GeoRepository
import app.params.FindProvincesParam

class GetProvinces(
    private val worldRegionsRepository: GeoRepository
) : FlowUseCase<GetProvincesParam, List<Province2>> {

    suspend fun fetchProvinces(param: GetProvincesParam): List<Province2> {
        // When forceRefresh is true, FetchSource.LiveSource is passed; when it is false, null is
        // passed and the repository picks its own source.
        return worldRegionsRepository.getProvincesSuspend(
            param = FindProvincesParam(
                country = param.country,
                sortOrder = listOf(ProvincesSortOrderEntity.NAME to true)
            ),
            source = if (param.forceRefresh) FetchSource.LiveSource else null
        )
    }

    override fun invoke(param: GetProvincesParam?): Flow<List<Province2>> {
        // fetchProvinces already rules out null through its parameter type, but this Flow form
        // must check at runtime and throws IllegalArgumentException when the parameter is null.
        if (param == null) throw IllegalArgumentException()
        return worldRegionsRepository.observeProvinces(
            param = FindProvincesParam(
                country = param.country,
                sortOrder = listOf(ProvincesSortOrderEntity.NAME to true)
            ),
            source = if (param.forceRefresh) FetchSource.LiveSource else null
        )
    }
}
