/*
 * Implements GenderOptionService by unpacking a GenderOptionRequest into the path and query of a
 * Retrofit GET on the site's genders.
 */
package com.weldaza.fma.core.data.remote.service

import remote.service.GenderOption
import remote.service.GenderOptionService
import request.GenderOptionRequest
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A site's gender options, from the rest API. */
class GenderOptionServiceImpl(private val api: Api) : GenderOptionService {

    interface Api {
        @GET("subscribers/{siteId}/genders")
        suspend fun getGenderOptions(
            @Path("siteId") siteId: Int,
            @Query("includeInactive") includeInactive: Boolean,
            @Query("includeSystem") includeSystem: Boolean,
        ): List<GenderOption>
    }

    /**
     * Passes siteId, includeInactive and includeSystem through unchanged; any HTTP or parse
     * failure propagates as an exception from the suspend call.
     */
    override suspend fun fetchGenderOptions(param: GenderOptionRequest): List<GenderOption> =
        api.getGenderOptions(param.siteId, param.includeInactive, param.includeSystem)
}
