/*
 * Fetches session lengths for a staff member's session types through Retrofit, sending SiteId as a
 * header and repeating sessionTypeIds once per list item.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.SessionLength
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AppointmentTypeService {

    @GET("v1/appointments/appointmenttypes")
    suspend fun getAppointmentTypes(
        @Header("SiteId") siteId: Long,
        @Query("staffId") staffId: Int,
        @Query("sessionTypeIds") sessionTypeIds: ArrayList<Int>
    ): List<SessionLength>
}
