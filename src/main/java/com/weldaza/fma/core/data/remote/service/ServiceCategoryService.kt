/*
 * Fetches the service categories of one gym from the subscriber buy categories endpoint, with
 * gymId placed in the path.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.GetServiceCategoryResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ServiceCategoryService {

    @GET("v1/subscribers/buy/categories/{gymId}")
    suspend fun getServiceCategories(@Path("gymId") gymId: String): GetServiceCategoryResponse
}
