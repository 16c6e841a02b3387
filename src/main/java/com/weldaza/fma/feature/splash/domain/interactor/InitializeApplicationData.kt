/*
 * Runs app startup as a resumable state machine. Each StepState is moved by nextStep either to the
 * following step or to a Complete that carries the final InitState. The steps run in this order:
 * remote config, the API user and version check, the location list, the selected location, user
 * auth, then client and primary location. invoke picks the starting state from its params, writes
 * it into stateFlow, and performSteps collects that flow until a Complete is recorded. stateFlow
 * keeps its value between calls, so a later run can resume where an earlier one stopped.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.core.functional.Result2 as ComposedResult
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteForSubscriber
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationsPage
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeState.StepState
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import app.location.CredentialsManager
import app.model.AsyncFunction
import app.model.CheckUserEntity
import app.model.LocationEntity2 as LocationEntity
import app.model.LocationInfoEntity
import storage.GymIdStorage
import app.mapping3.toGymInfo as toSelectedGym
import initialization.InitState
import initialization.TokenState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import navigation.LocationsPageParam as LocationsQuery
import app.mapping.toGymModel
import app.favorites.SessionRepository
import settings.GetSiteSettingsParam as SiteSettingsParam

/**
 * The collaborators are interactors and stores used by the steps. The auth and client steps hand
 * this instance to their closures, which gives those closures access to the same collaborators.
 */
@StabilityInferred(parameters = 0)
class InitializeApplicationData(
    internal val checkUserApi: GetSiteForSubscriber,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getAnonymousToken: GetAnonymousToken,
    private val refreshAccessToken: RefreshAccessToken,
    internal val getPrimaryConnectUserProfile: GetPrimaryConnectUserProfile,
    internal val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    internal val logoutUser: LogoutUser,
    internal val getWapLocations: GetLocationsPage,
    internal val gymIdStorage: GymIdStorage,
    internal val getGymInfo: GetGymInfo,
    internal val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    internal val getMasterLocationId: GetMasterLocationId,
    internal val getLegacyLocations: GetLegacyLocations,
    internal val getSiteSettings: GetSiteSettings,
    internal val credentialsManager: CredentialsManager,
    internal val storeLegacyInfo: StoreLegacyInfo,
    internal val updateRemoteConfig: RemoteConfigFetcher,
    internal val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo,
    internal val userLogoutReportingService: SessionRepository,
) : AsyncFunction<InitializeApplicationData.InitializeParams, InitState> {

    /**
     * Chooses where a run starts. ignoreDeprecatedVersionCheck lets a deprecated version pass
     * checkApiUser, but an obsolete version still ends the run.
     */
    sealed class InitializeParams(open val ignoreDeprecatedVersionCheck: Boolean) {
        /**
         * Resumes from whatever stateFlow holds, unless ignoreDeprecatedVersionCheck is true,
         * which forces a restart from Uninitialized.
         */
        data class FromLatestState(override val ignoreDeprecatedVersionCheck: Boolean = false) :
            InitializeParams(ignoreDeprecatedVersionCheck)

        /**
         * Restarts from Uninitialized whatever stateFlow holds.
         */
        data class FromInitialState(override val ignoreDeprecatedVersionCheck: Boolean = false) :
            InitializeParams(ignoreDeprecatedVersionCheck)

        /**
         * If the current state is a LocationListState, only its selectedGymId is replaced.
         * Otherwise the id is written to gymIdStorage and the run restarts.
         */
        data class WithSelectedLocation(
            val selectedGymId: Long,
            override val ignoreDeprecatedVersionCheck: Boolean = false,
        ) : InitializeParams(ignoreDeprecatedVersionCheck)

        companion object {
            /**
             * Used by invoke when it is given a null param.
             */
            val default = FromLatestState(false)
        }
    }

    /** What the splash screen asks for; [needsLocationPermissionFlag] is set once the location prompt was handled. */
    sealed interface InitializeCommand {
        data class InitializeRequest(val needsLocationPermissionFlag: Boolean = false) : InitializeCommand
    }

    /**
     * Either a StepState still to be advanced, or a Complete that ends a run.
     */
    sealed class InitializeState {

        /**
         * Each step state wraps the state before it, so later steps can read every earlier result
         * through the chain: ApiUserState inside LocationListState, inside SelectedLocationState,
         * inside UserAuthState.
         */
        sealed class StepState : InitializeState() {
            /**
             * Only carries the flag forward to the remote config step.
             */
            data class Uninitialized(val ignoreDeprecatedVersionCheck: Boolean) : StepState()

            data class RemoteConfig(val ignoreDeprecatedVersionCheck: Boolean) : StepState()

            /**
             * Reached only when the user is enabled and the version is neither blocked as
             * deprecated nor obsolete.
             */
            data class ApiUserState(
                val ignoreDeprecatedVersionCheck: Boolean,
                val checkUserEntity: CheckUserEntity,
            ) : StepState()

            /**
             * selectedGymId comes from gymIdStorage and can be -1L, which fetchSelectedLocation
             * treats as no selection.
             */
            data class LocationListState(
                val locations: List<LocationEntity>,
                val selectedGymId: Long,
                val apiUserState: ApiUserState,
            ) : StepState() {
                /**
                 * Prints only the number of locations, not each entry.
                 */
                override fun toString(): String =
                    "LocationListState(apiUserState=" + apiUserState + ", locations=" + locations.size +
                        ", selectedGymId=" + selectedGymId + ")"
            }

            data class SelectedLocationState(
                val selectedLocation: LocationInfoEntity,
                val locationListState: LocationListState,
            ) : StepState() {
                /**
                 * Prints only the selected location's name, siteId and locationId instead of the
                 * whole entity.
                 */
                override fun toString(): String =
                    "SelectedLocationState(selectedLocation=" + selectedLocation.contactInfo.name + "," +
                        selectedLocation.siteId + "," + selectedLocation.locationId +
                        ", locationListState=" + locationListState + ")"
            }

            data class UserAuthState(
                val userTokenState: TokenState,
                val identityUser: UserIdentityInfo.PrimaryUserIdentityInfo?,
                val selectedLocationState: SelectedLocationState,
            ) : StepState() {
                /**
                 * A plain copy of userTokenState.
                 */
                val tokenState: TokenState = userTokenState
                val locations: List<LocationEntity> = selectedLocationState.locationListState.locations
                val selectedGymId: Long = selectedLocationState.locationListState.selectedGymId
                /**
                 * Null when no primary identity user was resolved.
                 */
                val identityUserId: IdentityUserId? = identityUser?.id
            }
        }

        data class Complete(val initState: InitState, val previousStep: InitializeState) :
            InitializeState() {
            // When false, a later FromLatestState run resumes from previousStep
            val isComplete: Boolean = initState is InitState.SignInRequired
        }
    }

    /**
     * Starts as Uninitialized(false). It holds the current step across invocations and is the flow
     * that performSteps collects.
     */
    internal val stateFlow = MutableStateFlow<InitializeState>(StepState.Uninitialized(false))

    /**
     * The when is exhaustive over the sealed StepState. A SelectedLocationState always enters
     * checkUserAuth with retryAfterAuthFailure set to true.
     */
    internal suspend fun nextStep(currentStepState: StepState): ComposedResult<out InitializeState> =
        when (currentStepState) {
            is StepState.Uninitialized -> fetchAndActivateRemoteConfig(currentStepState)
            is StepState.RemoteConfig -> checkApiUser(currentStepState)
            is StepState.ApiUserState -> fetchLocations(currentStepState)
            is StepState.LocationListState -> fetchSelectedLocation(currentStepState)
            is StepState.SelectedLocationState -> checkUserAuth(currentStepState, true)
            is StepState.UserAuthState -> fetchClientAndPrimaryLocation(currentStepState)
        }

    /**
     * Remote config is fetched before any other step. The flag is carried unchanged into
     * RemoteConfig.
     */
    private suspend fun fetchAndActivateRemoteConfig(state: StepState.Uninitialized): ComposedResult<InitializeState> =
        SuspendComposeResult.of {
            updateRemoteConfig()
            StepState.RemoteConfig(state.ignoreDeprecatedVersionCheck)
        }

    /**
     * The checks run in order. A disabled user stops first, then a deprecated version is suspended
     * unless ignored, then an obsolete version is terminated. For example, an enabled user on a
     * deprecated version with the flag true reaches ApiUserState, while an obsolete version gives
     * Terminated whatever the flag.
     */
    private suspend fun checkApiUser(state: StepState.RemoteConfig): ComposedResult<InitializeState> =
        SuspendComposeResult.of {
            val checkUserEntity = checkUserApi()
            when {
                !checkUserEntity.enabled ->
                    InitializeState.Complete(InitState.Stopped, state)

                checkUserEntity.versionState == WapVersionStateEntity.VERSION_DEPRECATED && !state.ignoreDeprecatedVersionCheck ->
                    InitializeState.Complete(InitState.Suspended, state)

                checkUserEntity.versionState == WapVersionStateEntity.VERSION_OBSOLETE ->
                    InitializeState.Complete(InitState.Terminated, state)

                else -> StepState.ApiUserState(state.ignoreDeprecatedVersionCheck, checkUserEntity)
            }
        }

    /**
     * An empty location page ends the run with Reset. Otherwise the stored gym id is read here, so
     * an id written by WithSelectedLocation is picked up on the restarted run.
     */
    private suspend fun fetchLocations(state: StepState.ApiUserState): ComposedResult<InitializeState> =
        SuspendComposeResult.of {
            val locations = getWapLocations.loadLocationsPage(LocationsQuery())
            if (locations.isEmpty()) {
                InitializeState.Complete(InitState.Reset, state)
            } else {
                val selectedGymId = gymIdStorage.gymId
                StepState.LocationListState(locations, selectedGymId, state)
            }
        }

    /**
     * Resolves which gym to use. With one location its id wins: ids [42] with stored 7 gives 42.
     * With several, the stored id must be in the list: ids [3,5] with stored 7 gives -1L, which
     * means Redirect, while stored 5 goes on to load gym 5.
     */
    private suspend fun fetchSelectedLocation(state: StepState.LocationListState): ComposedResult<out InitializeState> =
        SuspendComposeResult.of {
            val locations = state.locations
            // The whole list is saved before any selection is made, including when the result is
            // Redirect.
            credentialsManager.saveGyms(locations.map { it.toGymModel() })
            var selectedGymId = state.selectedGymId
            if (locations.size == 1) {
                selectedGymId = locations.single().id
            } else if (selectedGymId == -1L || !locations.any { it.id == selectedGymId }) {
                selectedGymId = -1L
            }

            if (selectedGymId == -1L) {
                InitializeState.Complete(InitState.Redirect, state)
            } else {
                val selectedGymInfo = getGymInfo.fetchGymInfo(selectedGymId, true)
                // The selected gym and its site id are stored before the site settings for that
                // same site are loaded and stored.
                credentialsManager.setSelectedGym(selectedGymInfo.toSelectedGym())
                credentialsManager.setSelectedSiteId(selectedGymInfo.siteId.toString())
                val siteSettingsEntity = getSiteSettings.loadSiteSettings(SiteSettingsParam(selectedGymInfo.siteId.toString(), true))
                credentialsManager.setSiteSettings(siteSettingsEntity)

                StepState.SelectedLocationState(selectedGymInfo, state)
            }
        }

    /**
     * Delegates to a closure that receives the retry flag, this instance and the selected location
     * state.
     */
    internal suspend fun checkUserAuth(
        apiUserState: StepState.SelectedLocationState,
        retryAfterAuthFailure: Boolean,
    ): ComposedResult<InitializeState> =
        SuspendComposeResult.of(
            InitializeApplicationDataCheckUserAuthClosure2(retryAfterAuthFailure, this, apiUserState)
        )

    /**
     * Delegates to a closure that receives the auth state and this instance.
     */
    private suspend fun fetchClientAndPrimaryLocation(state: StepState.UserAuthState): ComposedResult<out InitializeState> =
        SuspendComposeResult.of(
            InitializeApplicationDataFetchClientAndPrimaryLocationClosure2(state, this)
        )

    /**
     * Requests an anonymous token in every case before deciding. Not logged in gives NotNeeded.
     * Logged in with a valid token and force false gives Refreshed without calling
     * refreshAccessToken. Otherwise a refresh is attempted. needsTokenRefresh is queried only when
     * the user is logged in.
     */
    internal suspend fun maybeRefreshToken(force: Boolean): TokenState {
        val isLoggedIn = getUserLoginStatus.isAuthenticated()
        val isTokenExpired = isLoggedIn && getUserLoginStatus.needsTokenRefresh()
        getAnonymousToken()
        if (!isLoggedIn) {
            return TokenState.NotNeeded
        }
        if (!isTokenExpired && !force) {
            return TokenState.Refreshed
        }
        val accessToken: AccessToken? = refreshAccessToken()
        // A failed refresh logs the user out
        return accessToken?.let { TokenState.Refreshed } ?: run {
            logoutUser.softLogout()
            TokenState.Failed
        }
    }

    /**
     * Sets stateFlow to the chosen starting state, then runs the steps and returns only the final
     * InitState.
     */
    override suspend fun invoke(param: InitializeParams?): InitState {
        var prevStep = (param ?: InitializeParams.default)
        val nextStepState: InitializeState = when (prevStep) {
            is InitializeParams.FromInitialState -> {
                StepState.Uninitialized(prevStep.ignoreDeprecatedVersionCheck)
            }

            is InitializeParams.FromLatestState -> {
                // With the flag set, a restart is needed, because a stored Suspended Complete
                // would otherwise be resumed with the old flag.
                if (prevStep.ignoreDeprecatedVersionCheck) {
                    StepState.Uninitialized(prevStep.ignoreDeprecatedVersionCheck)
                } else {
                    val currentState = stateFlow.value
                    // A non-final Complete is unwrapped to the step before it so that step runs
                    // again. A SignInRequired Complete is kept as it is.
                    if (currentState is InitializeState.Complete && !currentState.isComplete) {
                        currentState.previousStep
                    } else {
                        currentState
                    }
                }
            }

            is InitializeParams.WithSelectedLocation -> {
                val currentState = stateFlow.value
                if (currentState is StepState.LocationListState) {
                    currentState.copy(selectedGymId = prevStep.selectedGymId)
                } else {
                    // Written to storage so that fetchLocations reads this id when the restarted
                    // run reaches it.
                    gymIdStorage.gymId = prevStep.selectedGymId
                    StepState.Uninitialized(prevStep.ignoreDeprecatedVersionCheck)
                }
            }
        }
        // performSteps collects stateFlow, so it starts from the value written here.
        stateFlow.value = nextStepState

        return performSteps().initState
    }

    /**
     * Collects stateFlow through an onEach closure given the holder and this instance, and a
     * takeWhile closure given the same holder, into a list of states. Whatever Complete the holder
     * ends with is returned.
     */
    internal suspend fun performSteps(): InitializeState.Complete {
        // A holder shared by both closures for the Complete that ends the run.
        val complete = AtomicReference<InitializeState.Complete?>()
        val states = stateFlow
            .onEach(InitializeApplicationDataPerformStepsStepsClosure(complete, this))
            .takeWhile(InitializeApplicationDataPerformStepsStepsClosure2(complete))
            .toList()
        // If no Complete was recorded, an Error result is built that points back to the last
        // collected state.
        return complete.get() ?: InitializeState.Complete(
            initState = InitState.Error(
                IllegalStateException("No Complete state reached")
            ),
            previousStep = states.last()
        )
    }
}
