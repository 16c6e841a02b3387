/*
 * Declares the Retrofit call that deletes a user's visit at the site named in the SiteId header.
 */
package com.weldaza.fma.core.data.remote.service

import request.RemoveVisitRequest
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Path

interface ClassService {

    @HTTP(method = "DELETE", path = "visits/{visitId}", hasBody = true)
    suspend fun deleteVisit(
        @Header("SiteId") siteId: String,
        @Path("visitId") visitId: Long,
        @Body request: RemoveVisitRequest,
    )
}
