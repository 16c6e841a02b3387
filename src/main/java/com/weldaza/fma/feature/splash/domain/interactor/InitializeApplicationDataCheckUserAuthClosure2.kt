package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.model.UserLogoutEvent
import request.LoginStatusRequest
import source.FetchSource
import v4.InitState
import v4.UserLoginStatus

internal class InitializeApplicationDataCheckUserAuthClosure2(
    private val retryAfterAuthFailure: Boolean,
    private val data: InitializeApplicationData,
    private val apiUserState: InitializeApplicationData.InitializeState.StepState.SelectedLocationState
) : suspend () -> InitializeApplicationData.InitializeState {

    override suspend fun invoke(): InitializeApplicationData.InitializeState = coroutineScope {
        var userLogoutEvent: UserLogoutEvent? = null

        val loginStatus: UserLoginStatus = data.authStateFlow(!retryAfterAuthFailure)

        var listenJob: Job? = null
        val result = when (loginStatus) {
            UserLoginStatus.Pending -> InitializeApplicationData.InitializeState.StepState.UserAuthState(
                status = loginStatus,
                userIdentity = null,
                stateApiUnavailable = apiUserState
            )

            UserLoginStatus.LoggedIn -> {
                try {
                    // record logout events while the profile is being loaded
                    listenJob = launch {
                        data.userLogoutReportingService.logoutEvents().collect { userLogoutEvent = it }
                    }

                    val doSkipLegal = false

                    val userProfile =
                        data.wapLocations.asSuspending(LoginStatusRequest(doSkipLegal))

                    // the stored identity belongs to another user than the loaded profile: log it out
                    val currentUserIdentity =
                        data.gymIdStorage.getUserIdentityInfo() as UserIdentityInfo.PrimaryUserIdentityInfo?

                    if (userProfile.identityUserId != currentUserIdentity?.userId) {
                        data.credentialsManager.purgeUserData()
                    }

                    val profile = data.wapLocations.asSuspending(LoginStatusRequest(true))
                    data.storeLegacyInfo.updateRemoteConfig(profile)

                    data.gymInfo.fetch(FetchSource.LiveSource)

                    InitializeApplicationData.InitializeState.StepState.UserAuthState(
                        status = loginStatus,
                        userIdentity = currentUserIdentity,
                        stateApiUnavailable = apiUserState
                    )
                } catch (e: IOException) {
                    if (userLogoutEvent != null) {
                        // a logout event arrived while loading, so finish without an error
                        InitializeApplicationData.InitializeState.CompleteState(
                            state = InitState.Ok,
                            stateApiUnavailable = apiUserState
                        )

                    } else {
                        InitializeApplicationData.InitializeState.CompleteState(
                            state = InitState.Error(e),
                            stateApiUnavailable = apiUserState
                        )

                    }
                } catch (e: HttpException) {
                    if (e.code == 403 || e.code == 401) {
                        if (retryAfterAuthFailure) {
                            when (val result =
                                data.performUserLoginStatus(
                                    stateFlow = apiUserState,
                                    loginStatus = false
                                )) {
                                is Result.Success -> result.value
                                is Result.Failure -> InitializeApplicationData.InitializeState.CompleteState(
                                    state = InitState.Error(result.throwable),
                                    stateApiUnavailable = apiUserState
                                )
                            }
                        } else {

                            InitializeApplicationData.InitializeState.CompleteState(
                                state = InitState.Ok,
                                stateApiUnavailable = apiUserState
                            )

                        }
                    } else {

                        InitializeApplicationData.InitializeState.CompleteState(
                            state = InitState.Error(
                                e
                            ),
                            stateApiUnavailable = apiUserState
                        )

                    }
                }
            }

            UserLoginStatus.LoggedOut -> {

                InitializeApplicationData.InitializeState.CompleteState(
                    state = InitState.Ok,
                    stateApiUnavailable = apiUserState
                )

            }
        }
        listenJob?.cancel()
        result
    }
}
