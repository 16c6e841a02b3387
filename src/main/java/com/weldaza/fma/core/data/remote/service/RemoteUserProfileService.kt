package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.RemoteConnectUserProfile
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Returns the raw Response, so a non-2xx status does not throw; callers must check the status and
 * handle a null body.
 */
interface RemoteUserProfileService {

    /**
     * Get [RemoteConnectUserProfile] by identity user id
     *
     * @param identityUserId is the remote identity user ID of the client
     * @return the response holding the [RemoteConnectUserProfile]
     */
    @GET("rest/user/{identityUserId}")
    suspend fun getRemoteUserProfile(
        @Path("identityUserId") identityUserId: String
    ): Response<RemoteConnectUserProfile>
}
