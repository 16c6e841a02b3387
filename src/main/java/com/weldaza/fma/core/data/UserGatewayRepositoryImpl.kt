/*
 * Requests a verification email through the user gateway and returns the token, or an empty string
 * when the service returns null. An HTTP failure is never returned: it is turned into a thrown
 * exception, a ServerException carrying the Problem type for a 4xx JSON body, otherwise one built
 * by ApiErrorFactory.
 */
package com.weldaza.fma.core.data

import result.ApiErrorFactory
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.core.data.remote.service.UserGatewayService
import com.google.gson.Gson
import app.favorites.VerificationRepository
import retrofit2.HttpException
import app.requests.VerificationParams

class UserGatewayRepositoryImpl(
    private val userGatewayService: UserGatewayService,
    private val gson: Gson
) : VerificationRepository {

    override suspend fun getVerificationToken(verificationParams: VerificationParams): String {
        try {
            return userGatewayService.requestVerificationEmail(verificationParams) ?: ""
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()
            // Falls back to the exception's own code when no response is attached.
            val responseCode = e.response()?.code() ?: e.code()

            // 4xx responses with a JSON body carry a Problem describing the error
            val exception = if (
                errorBody != null &&
                responseCode in 400 until 500 &&
                errorBody.contentType().toString().contains("json")
            ) {
                // If Gson returns null, for example on an empty body, exception stays null and the
                // factory is used.
                gson.fromJson(errorBody.string(), Problem::class.java)?.let {
                    ServerException(it.type, e)
                }
            } else {
                null
            }

            // For example, a 404 with a JSON body throws ServerException; a 500 goes to the
            // factory.
            throw exception ?: ApiErrorFactory.create(errorBody, responseCode)
        }
    }
}
