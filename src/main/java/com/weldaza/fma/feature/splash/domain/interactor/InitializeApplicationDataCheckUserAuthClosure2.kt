/*
 * Runs the user-authentication step of application start-up as a suspending function object. It
 * turns the selected-location state into either a UserAuthState or a finished Complete state. Only
 * a refreshed token leads to loading the profile, checking it against the stored identity, storing
 * legacy info and fetching gym info. While that loading runs, a child coroutine records logout
 * events, so an IOException that follows a logout ends as Ready rather than Error.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.model.UserLogoutEvent
import params.LoginStatusRequest
import initialization.InitState
import initialization.TokenState

internal class InitializeApplicationDataCheckUserAuthClosure2(
    private val retryAfterAuthFailure: Boolean,
    private val data: InitializeApplicationData,
    private val apiUserState: InitializeApplicationData.InitializeState.StepState.SelectedLocationState
) : suspend () -> InitializeApplicationData.InitializeState {

    override suspend fun invoke(): InitializeApplicationData.InitializeState = coroutineScope {
        var userLogoutEvent: UserLogoutEvent? = null

        // The argument is the negation of retryAfterAuthFailure, so a first attempt with retrying
        // allowed passes false and the inner retry passes true.
        val loginStatus: TokenState = data.maybeRefreshToken(!retryAfterAuthFailure)

        var listenJob: Job? = null
        val result = when (loginStatus) {
            // No profile loading happens here, so identityUser stays null and no listener is
            // started.
            TokenState.NotNeeded -> InitializeApplicationData.InitializeState.StepState.UserAuthState(
                userTokenState = loginStatus,
                identityUser = null,
                selectedLocationState = apiUserState
            )

            TokenState.Refreshed -> {
                try {
                    // record logout events while the profile is being loaded
                    listenJob = launch {
                        // collect keeps this child running until it is cancelled, and
                        // coroutineScope waits for its children, so the cancel before returning is
                        // what lets invoke finish.
                        data.userLogoutReportingService.observeSessionState().collect { userLogoutEvent = it }
                    }

                    val doSkipLegal = false

                    val userProfile =
                        data.getPrimaryConnectUserProfile.asSuspending(LoginStatusRequest(doSkipLegal))

                    // the stored identity belongs to another user than the loaded profile: log it out
                    val currentUserIdentity =
                        data.getPrimaryUserIdentityInfo() as UserIdentityInfo.PrimaryUserIdentityInfo?

                    if (userProfile.identityUserId != currentUserIdentity?.userId) {
                        // If no identity is stored, the comparison is against null, so data is
                        // purged unless the profile's identityUserId is also null.
                        data.credentialsManager.purgeUserData()
                    }

                    // The profile is requested a second time, now with skip-legal set to true,
                    // after a possible purge.
                    val profile = data.getPrimaryConnectUserProfile.asSuspending(LoginStatusRequest(true))
                    data.storeLegacyInfo(profile)

                    // The result of fetchGymInfo is not used; a failure here still reaches the
                    // catch blocks below.
                    data.getGymInfo.fetchGymInfo(apiUserState.locationListState.selectedGymId, true)

                    // identityUser is the identity read before any purge, even when the purge
                    // happened.
                    InitializeApplicationData.InitializeState.StepState.UserAuthState(
                        userTokenState = loginStatus,
                        identityUser = currentUserIdentity,
                        selectedLocationState = apiUserState
                    )
                } catch (e: IOException) {
                    // userLogoutEvent is only written by listenJob, so it is non-null only if the
                    // session flow emitted before the failure.
                    if (userLogoutEvent != null) {
                        // a logout event arrived while loading, so finish without an error
                        InitializeApplicationData.InitializeState.Complete(
                            initState = InitState.Ready,
                            previousStep = apiUserState
                        )

                    } else {
                        InitializeApplicationData.InitializeState.Complete(
                            initState = InitState.Error(e),
                            previousStep = apiUserState
                        )

                    }
                } catch (e: HttpException) {
                    // Only 401 and 403 count as authentication failures; all other codes end as
                    // Error below.
                    if (e.code == 403 || e.code == 401) {
                        if (retryAfterAuthFailure) {
                            // The nested call passes retryAfterAuthFailure = false, so at most one
                            // retry happens; its Success value is returned unchanged.
                            when (val result =
                                data.checkUserAuth(
                                    apiUserState = apiUserState,
                                    retryAfterAuthFailure = false
                                )) {
                                is Result.Success -> result.value
                                is Result.Failure -> InitializeApplicationData.InitializeState.Complete(
                                    initState = InitState.Error(result.throwable),
                                    previousStep = apiUserState
                                )
                            }
                        } else {

                            // A second authentication failure ends initialization as Ready instead
                            // of Error.
                            InitializeApplicationData.InitializeState.Complete(
                                initState = InitState.Ready,
                                previousStep = apiUserState
                            )

                        }
                    } else {

                        InitializeApplicationData.InitializeState.Complete(
                            initState = InitState.Error(
                                e
                            ),
                            previousStep = apiUserState
                        )

                    }
                }
            }

            TokenState.Failed -> {

                // A failed refresh also completes as Ready without loading any profile.
                InitializeApplicationData.InitializeState.Complete(
                    initState = InitState.Ready,
                    previousStep = apiUserState
                )

            }
        }
        // listenJob is null on every path except Refreshed, so nothing is cancelled there.
        listenJob?.cancel()
        result
    }
}
