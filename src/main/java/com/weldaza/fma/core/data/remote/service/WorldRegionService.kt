/*
 * Retrofit endpoints listing countries and, by numeric country id, that country's provinces.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.Country
import com.weldaza.fma.core.data.remote.model.Province
import retrofit2.http.GET
import retrofit2.http.Path

/** The Connect API's countries and their provinces. */
interface WorldRegionService {
    @GET("rest/worldregions/country")
    suspend fun getCountries(): List<Country>

    /**
     * Takes the numeric country id, not a country code string.
     */
    @GET("rest/worldregions/country/{countryId}/province")
    suspend fun getProvinces(@Path("countryId") countryId: Int): List<Province>
}
