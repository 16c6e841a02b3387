/*
 * Declares country and province lookups, each offered both as a suspending call and as a Flow, and
 * each with a fetch source that defaults to null.
 */
package app.favorites

import app.model.CountryEntity
import app.model.Province2
import app.params.FindCountriesParam
import app.params.FindProvincesParam
import kotlinx.coroutines.flow.Flow

interface GeoRepository {
    /**
     * Flow counterpart of getCountriesSuspend; both take the same FindCountriesParam.
     */
    fun observeCountries(param: FindCountriesParam, source: FetchSource? = null): Flow<List<CountryEntity>>

    suspend fun getProvincesSuspend(param: FindProvincesParam, source: FetchSource? = null): List<Province2>

    /**
     * Flow counterpart of getProvincesSuspend; both take the same FindProvincesParam.
     */
    fun observeProvinces(param: FindProvincesParam, source: FetchSource? = null): Flow<List<Province2>>

    suspend fun getCountriesSuspend(param: FindCountriesParam, source: FetchSource? = null): List<CountryEntity>
}
