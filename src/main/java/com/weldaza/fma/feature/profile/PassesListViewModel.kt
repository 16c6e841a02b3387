/*
 * Exposes the user's passes and the buy-button view configuration to the UI as one combined state,
 * along with a loading flag and a booking deep link. fetchViewConfig loads gym settings, stores a
 * view config and then calls fetchPasses. fetchPasses merges the active and inactive pass lists
 * into a single result. A MediatorLiveData joins the latest result and config, and emits only when
 * both exist for an authenticated user. Both fetches do nothing when the user is not
 * authenticated.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.flowCompose
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.PassAvailabilityState
import com.weldaza.fma.feature.profile.presentation.PassesState
import com.weldaza.fma.feature.profile.presentation.PassesViewConfig
import com.weldaza.fma.feature.profile.presentation.mapper.toConsentState as toPassesViewConfig
import links.BookingLinks
import passes.FetchPassesRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PassesListViewModel(
    private val userLoginStatus: GetUserLoginStatus,
    private val activePasses: GetActivePasses,
    private val inactivePasses: GetInactivePasses,
    private val gymSettings: GetGymSettings,
    private val deepLinkRepository: BookingLinks
) : ViewModel() {

    /**
     * Each fetch cancels its previous job, so a stale request cannot post results after a newer
     * one.
     */
    private var passesJob: Job? = null
    private var viewConfigJob: Job? = null

    private val loadingState = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = loadingState

    private val passesResult = MutableLiveData<Result<List<PassAvailabilityState>>>()

    private val viewConfig = MutableLiveData<PassesViewConfig>()

    val passesState: LiveData<PassesState> = MediatorLiveData<PassesState>().apply {

        // These hold the latest value from each source and are captured by both listeners, so
        // either update can rebuild the state from the other's last value.
        var resultData: Result<List<PassAvailabilityState>>? = null
        var config: PassesViewConfig? = null

        addSource(passesResult) { result ->
            resultData = result.takeIf { userLoginStatus.isAuthenticated() }
            emitCombinedState(resultData, config, this)
        }

        addSource(viewConfig) { configValue ->
            config = configValue.takeIf { userLoginStatus.isAuthenticated() }
            emitCombinedState(resultData, config, this)
        }

        emitCombinedState(resultData, config, this)
    }

    fun fetchPasses(forceRefresh: Boolean = false) {
        if (userLoginStatus.isAuthenticated()) {
            passesJob?.cancel()

            val requestData = FetchPassesRequest(forceRefresh)
            // combine waits until both flows have emitted, then emits again on each later emission
            // from either flow, pairing it with the other's latest list; active passes come first
            // in the merged list.
            passesJob = activePasses.invoke(requestData)
                .combine(inactivePasses.invoke(requestData)) { active, inactive ->
                    active + inactive // Combine results and merge lists
                }
                .onStart {
                    loadingState.postValue(true)
                }
                .flowCompose()
                .onEach {
                    loadingState.postValue(false)
                    passesResult.postValue(it)
                }
                .launchIn(viewModelScope)
        }
    }

    fun fetchViewConfig() {
        if (userLoginStatus.isAuthenticated()) {
            viewConfigJob?.cancel()

            viewConfigJob = gymSettings()
                .onStart {
                    loadingState.postValue(true)
                }
                .flowCompose()
                .onEach { result ->
                    loadingState.postValue(false)
                    when (result) {
                        is Result.Success -> {
                            // The config is set directly with value, so it is in place before
                            // fetchPasses below starts.
                            viewConfig.value =
                                result.value.toPassesViewConfig()
                        }

                        is Result.Failure -> {
                            // A failed settings load still produces a config, with the buy button
                            // hidden, so the combined state does not wait forever for one.
                            viewConfig.value =
                                PassesViewConfig(shouldShowBuyButton = false)
                        }
                    }
                    // This runs on every settings emission, so each one restarts the pass fetch
                    // and cancels any job still in flight.
                    fetchPasses() // Fetch passes after view config is ready
                }
                .launchIn(viewModelScope)
        }
    }

    fun getDeepLinkUri(): Uri? {
        return deepLinkRepository.getCategoriesUri()
    }

    private fun emitCombinedState(
        resultData: Result<List<PassAvailabilityState>>?,
        config: PassesViewConfig?,
        mediatorLiveData: MediatorLiveData<PassesState>
    ) {
        // Both inputs are required: if the config arrives first, nothing is emitted, and a later
        // Success with two passes yields Ready holding those two plus that config; a Failure
        // yields Error and leaves the config unused.
        if (resultData != null && config != null) {
            mediatorLiveData.value = when (resultData) {
                is Result.Success -> PassesState.Ready(
                    passes = resultData.value,
                    passesViewConfig = config
                )

                is Result.Failure -> PassesState.Error(resultData.error)
            }
        }
    }
}
