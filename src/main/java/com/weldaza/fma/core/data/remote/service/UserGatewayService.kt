package com.weldaza.fma.core.data.remote.service

import app.requests.VerificationParams
import retrofit2.http.Body
import retrofit2.http.POST

interface UserGatewayService {

    /** Has the identity server send a verification e-mail; answers the link's token. */
    @POST("users/verification")
    suspend fun requestVerificationEmail(@Body verificationParams: VerificationParams): String?
}
