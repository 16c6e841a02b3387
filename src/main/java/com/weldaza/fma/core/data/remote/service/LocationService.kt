/*
 * Retrofit endpoints for an owner's gyms, one gym's details, a user check that sends the app's
 * version name and build, and the promos of one of a gym's promo groups.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.PromoEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationService {

    @GET("owners/{ownerId}/gyms")
    suspend fun getGymList(@Path("ownerId") ownerId: Int): List<GymItem>

    @GET("gyms/{gymId}")
    suspend fun getGymInfo(@Path("gymId") gymId: Int): GymInfo

    @GET("owners/{ownerId}/checkuser")
    suspend fun checkUser(
        @Path("ownerId") ownerId: Int,
        @Query("version") versionName: String,
        @Query("build") versionCode: Long,
    ): CheckUser

    /** The promos of the gym's promo group [groupId]. */
    @GET("gyms/{gymId}/promoGroups/{groupId}/promos")
    suspend fun getPromos(@Path("gymId") gymId: Int, @Path("groupId") groupId: String): List<PromoEntity>

    /**
     * Each list element wraps its gym, so getGymList returns wrappers rather than Gym values.
     */
    data class GymItem(val gym: Gym? = null)
}
