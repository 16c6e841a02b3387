/*
 * Removes a visit for a site and then clears the stored gym members, turning HTTP failures into
 * app exceptions. For a 4xx JSON error body, Gson parses it: code 622 becomes
 * OutsideSignInWindowException and other codes an ApplicationException. Any other failure goes
 * through ApiErrorFactory.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.google.gson.Gson
import app.model.AsyncFunction
import errors.ApiErrorFactory
import params.SignInRequest
import app.favorites.GymMemberRepository
import app.favorites.VisitRepository
import retrofit2.HttpException

class SignInClient(private val userVisitsRepository: VisitRepository, private val homeModuleRepo: GymMemberRepository, private val gson: Gson) : AsyncFunction<SignInRequest?, Unit> {

    override suspend fun invoke(model: SignInRequest?) {
        // A null request throws IllegalArgumentException before any repository call.
        val model1 = model ?: throw IllegalArgumentException()
        try {
            userVisitsRepository.removeVisit(model1.siteId, model1.visitId)
            // Runs only if removeVisit returned without throwing, so a failed removal leaves gym
            // members uncleared.
            homeModuleRepo.clearGymMembers()
        } catch (e: HttpException) {
            val responseBody = e.response()?.errorBody()
            val errorCode = e.code()
            // Only 4xx responses whose content type mentions json are parsed. A 500, or a 404 with
            // a non-JSON body, skips parsing and goes to the factory call below.
            if (responseBody != null && errorCode in 400..499 && responseBody.contentType().toString().contains("json")) {
                val error: ResponseError? = gson.fromJson(responseBody.string(), ResponseError::class.java)
                val pair = error?.run {
                    // 622: the server rejected the sign-in as outside the allowed window
                    when (error.errorCode) {
                        622 -> {
                            OutsideSignInWindowException(error, e)
                        }
                        else -> {
                            ApplicationException(error.message, e, error.errorCode.toString(), error.message)
                        }
                    }
                } ?: ApiErrorFactory.generateException(responseBody, errorCode)
                pair?.let { throw it }
            }
            // Reached when the body is missing, the code is outside 400..499, the body is not
            // JSON, or the factory returned null above.
            val pair = ApiErrorFactory.generateException(e.response()?.errorBody(), e.code())
            throw pair
        }
    }
}
