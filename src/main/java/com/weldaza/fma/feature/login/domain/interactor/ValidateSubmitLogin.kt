/*
 * Runs a login as one Flow. It first validates the credentials, then looks up the selected
 * location's subscriber id and submits the login with it. The two steps are inner flows joined in
 * order, so the collector sees VALIDATION_SUCCESS and then AUTHORIZATION_SUCCESS, or an exception
 * that ends the flow.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.domain.interactor.exception.LoginValidationException
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.model.FlowUseCase
import app.param.CredentialsParam
import app.params.CredentialsParam as SubmitLoginParam

class ValidateSubmitLogin(
    private val validateCredentials: ValidateCredentials,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val submitLogin: SubmitLogin
) : FlowUseCase<CredentialsParam, LoginValidationResult> {

    override fun invoke(param: CredentialsParam?): Flow<LoginValidationResult> {
        if (param == null) throw IllegalArgumentException()

        // Validation is collected first; a validation error throws before the login stream starts.
        val paramFlows = flowOf(
            flowOf(validateCredentials(param)).map { validation ->
                if (validation.isNotEmpty()) throw LoginValidationException(validations = validation)
                // This line is reached only when the error list is empty; otherwise
                // LoginValidationException carries the full list to the collector.
                LoginValidationResult.VALIDATION_SUCCESS
            },
            flow {
                // Nothing in this block runs until the flow is collected. The looked-up id is
                // converted to Long for the request's subscriberId.
                val locationId = getSelectedLocationSubscriberId.asSuspending().toLong()
                val credentials = createLoginRequest(param, subscriberId = locationId)
                // Any exception from submitLogin escapes the flow, so AUTHORIZATION_SUCCESS is not
                // emitted.
                submitLogin(credentials)
                emit(LoginValidationResult.AUTHORIZATION_SUCCESS)
            }
        )

        // flattenConcat collects the inner flows one after another, never at the same time, which
        // keeps validation ahead of the submit.
        return paramFlows.flattenConcat()
    }

    private fun createLoginRequest(param: CredentialsParam, subscriberId: Long): SubmitLoginParam {
        return SubmitLoginParam(
            username = param.username,
            password = param.password,
            subscriberId = subscriberId
        )
    }
}
