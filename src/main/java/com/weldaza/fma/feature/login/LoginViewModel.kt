/*
 * Drives a login screen by checking the username and password fields one at a time through a
 * shared validator, submitting a login, and reporting outcomes through LiveData. login logs a
 * started status, then runs the submit flow on the io dispatcher. Each emitted result passes
 * through handleLogin, which logs completed or failed, refreshes the selected user business link
 * and stores legacy info on success, then posts the result to loginResult. Verification emails get
 * a fresh LiveData per call instead of shared state.
 */
package com.weldaza.fma.feature.login

import analytics2.Analytics
import analytics.AnalyticsCategory
import analytics.AnalyticsScreen
import analytics2.UserSession
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.booking.params.GetSelectedUserBusinessLinkParam
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.toResultFlow
import com.weldaza.fma.feature.authentication.GetForgotPasswordUri
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.param.CredentialsSubject
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.model.GlobalSettingsEntity
import app.param.CredentialsParam
import app.param.RequestVerificationEmailParams
import app.analytics.event.ActionNames
import app.analytics.event.StatusNames

class LoginViewModel(
    private val validateCredentials: ValidateCredentials,
    private val validateSubmitLogin: ValidateSubmitLogin,
    private val requestVerificationEmailSent: RequestVerificationEmailSent,
    private val storeLegacyInfo: StoreLegacyInfo,
    getWapGlobalSettings: GetLocationInteractor,
    private val dispatcherProvider: DispatcherProvider,
    getForgotPasswordUri: GetForgotPasswordUri,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
) : ViewModel() {
    /**
     * Kept private so that only handleLogin posts outcomes, while loginResult exposes the same
     * object read-only.
     */
    private val resultLiveData: SingleLiveEvent<Result2<LoginValidationResult>> =
        SingleLiveEvent<Result2<LoginValidationResult>>()
    val loginResult: LiveData<Result2<LoginValidationResult>> = resultLiveData
    /**
     * Read once at construction, so the Uri stays fixed for the ViewModel's lifetime.
     */
    val forgotPasswordUri: Uri = getForgotPasswordUri()

    /**
     * Emits the WAP global settings from [getWapGlobalSettings] as a [Result2] stream.
     */
    val wapGlobalSettings: LiveData<Result2<GlobalSettingsEntity>> =
        getWapGlobalSettings()
            .toResultFlow()
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * Validates [password].
     *
     * @return empty list if [password] is valid
     */
    fun validatePassword(password: String): List<LoginValidationError> {
        // Only the password carries input here, and the PASSWORD subject is handed to the shared
        // validator along with it.
        return validateCredentials(
            username = "",
            password = password,
            subject = CredentialsSubject.PASSWORD
        )
    }

    /**
     * Validates [username].
     *
     * @return empty list if [username] is valid
     */
    fun validateUsername(username: String): List<LoginValidationError> {
        return validateCredentials(
            username = username,
            password = "",
            subject = CredentialsSubject.USERNAME
        )
    }

    private suspend fun handleLogin(result: Result2<LoginValidationResult>) {
        // Only a Success that carries AUTHORIZATION_SUCCESS counts as a login. A Success with any
        // other validation result, or any non-Success, takes the failed branch.
        if (result is Result2.Success && result.value == LoginValidationResult.AUTHORIZATION_SUCCESS) {
            logStatus(StatusNames.completed)
            val params = GetSelectedUserBusinessLinkParam(
                forceRefresh = true
            )
            // The return value is ignored. Both this refresh and storeLegacyInfo run before the
            // result is posted, so observers see success only after they finish.
            getSelectedUserBusinessLink.invoke(param = params)
            storeLegacyInfo()
        } else {
            logStatus(StatusNames.failed)
        }

        // This runs on both branches, so observers receive every outcome, failures included.
        resultLiveData.postValue(result)
    }

    /**
     * Log an event with Status [status]
     */
    private fun logStatus(status: String) {
        Analytics.logEvent(
            AnalyticsScreen.login,
            UserSession.user,
            AnalyticsCategory.account,
            ActionNames.login,
            status,
        )
    }

    /**
     * Validates [username] and [password].
     *
     * @return empty list if [username] and [password] are both valid
     */
    private fun validateCredentials(
        username: String,
        password: String,
        subject: CredentialsSubject
    ): List<LoginValidationError> {
        // The this qualifier selects the injected property, not this private method of the same
        // name, and its invoke does the validation.
        return this.validateCredentials.invoke(CredentialsParam(username, password, subject))
    }

    fun login(username: String, password: String) {
        // This is logged synchronously before launch, so it comes before the completed or failed
        // status that handleLogin logs.
        logStatus(StatusNames.started)
        viewModelScope.launch {
            // flowOn moves only the upstream validation onto io. Collection and handleLogin stay
            // in viewModelScope's context and handle results in order.
            validateSubmitLogin(CredentialsParam(username, password))
                .toResultFlow()
                .flowOn(dispatcherProvider.io)
                .collect { handleLogin(it) }
        }
    }

    fun sendVerificationEmail(email: String): LiveData<Result2<Unit>> {
        // Each call creates its own instance, so the caller must observe the returned LiveData to
        // get this request's result.
        val liveData = MutableLiveData<Result2<Unit>>()
        viewModelScope.launch {
            val result = SuspendComposeResult {
                requestVerificationEmailSent(params = RequestVerificationEmailParams(email))
            }
            // The value is posted from the coroutine, so the returned LiveData stays empty until
            // the request completes.
            liveData.postValue(result)
        }
        return liveData
    }
}
