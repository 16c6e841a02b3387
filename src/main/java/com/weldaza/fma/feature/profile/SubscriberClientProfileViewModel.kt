/*
 * Holds the state for a subscriber's client profile screen and publishes it through read-only
 * LiveData backed by private mutable holders: visit counts with a refreshing flag, editability,
 * client ranks and a metrics flag. Each public method starts coroutines in viewModelScope and
 * posts its results with postValue, so the calls need no set order. fetchData replaces any earlier
 * visit-count collection by cancelling the job held in dataJob.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.ClientRank
import com.weldaza.fma.feature.profile.domain.SubscriberProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCountState
import com.mindbodyonline.connect.utils.Endpoint
import network.NetworkConfig as EnvironmentConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import profile.ProfileState
import params.ClientRanksRequest

class SubscriberClientProfileViewModel(
    private val getVisitsCountState: GetVisitsCountState,
    private val getSiteSettings: GetSiteSettings,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getClientRanks: GetClientRanks,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
    private val getWapGlobalSettings: GetLocationInteractor,
) : ViewModel() {

    private val mutableEditable: MutableLiveData<Boolean> = MutableLiveData()
    val editable: LiveData<Boolean> = mutableEditable

    private val mutableVisitsCount = MutableLiveData<Result<SubscriberProfile>>()
    val visitsCount: LiveData<Result<SubscriberProfile>> = mutableVisitsCount

    private val mutableRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: LiveData<Boolean> = mutableRefreshing

    /**
     * A null value means there are no ranks to show. It is posted for an empty subscriber id, a
     * failed request, or a null or empty list.
     */
    private val mutableClientRanks = SingleLiveEvent<List<ClientRank>?>()
    val clientRanks: LiveData<List<ClientRank>?> = mutableClientRanks

    private val mutableMetricsEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val metricsEnabled: LiveData<Boolean> = mutableMetricsEnabled

    /**
     * Holds the visit-count collection started by the latest fetchData call, so a repeated call
     * can cancel it before starting a new one.
     */
    private var dataJob: Job? = null

    fun fetchClientRanks() {
        viewModelScope.launch {
            val selectedBusinessLink = getSelectedUserBusinessLink()?.businessLink
            // A missing business link or client id reaches SubscriberClientId.of as null. The
            // resulting value is then checked for emptiness.
            val subscriberId = SubscriberClientId.of(selectedBusinessLink?.clientId).value

            // With an empty id, the method posts null and returns at once, so neither the site
            // settings nor the ranks are requested.
            if (subscriberId.isEmpty()) {
                mutableClientRanks.postValue(null)
                return@launch
            }

            // Both the site settings load and the ranks request run inside the block given to
            // executeSuspendResult, and its Result is checked below.
            val result = SuspendComposeResult.executeSuspendResult {
                val siteId = getSiteSettings.loadSiteSettings().siteId
                getClientRanks(
                    ClientRanksRequest(
                        subscriberId = subscriberId,
                        siteId = siteId,
                    ),
                )
            }
            // Only a Success holding a non-empty list reaches observers as a list. Every other
            // outcome becomes null.
            if (result is Result.Success) {
                if (result.value.isNullOrEmpty()) {
                    mutableClientRanks.postValue(null)
                } else {
                    mutableClientRanks.postValue(result.value)
                }
            } else {
                mutableClientRanks.postValue(null)
            }
        }
    }

    fun fetchData() {
        // Nothing is fetched against the development endpoint.
        if (EnvironmentConfig.getEndpoint() !== Endpoint.DEVELOPMENT) {
            dataJob?.cancel()
            // onStart sets refreshing to true. Each value the flow emits is posted as a Success
            // and clears refreshing. An exception from upstream is posted as an Error and also
            // clears refreshing. launchIn collects the flow in viewModelScope and returns the Job.
            dataJob = getVisitsCountState()
                .onStart { mutableRefreshing.postValue(true) }
                .catch {
                    mutableVisitsCount.postValue(Result.Error(it))
                    mutableRefreshing.postValue(false)
                }
                .map {
                    mutableVisitsCount.postValue(Result.Success(it))
                    mutableRefreshing.postValue(false)
                }
                .launchIn(viewModelScope)

            // Editability is computed in a separate coroutine that dataJob does not hold, so a
            // later fetchData does not cancel it. Loading falls back to the site's
            // allowNewClientsToCreateAccounts setting, Available gives true and Error gives false.
            viewModelScope.launch {
                mutableEditable.postValue(
                    when (getSelectedSubscriberClientProfile()) {
                        ProfileState.Loading -> getSiteSettings.loadSiteSettings().allowNewClientsToCreateAccounts
                        is ProfileState.Available -> true
                        is ProfileState.Error -> false
                    },
                )
            }
        }
    }

    /**
     * Returns nothing. The enableMetrics value from loadLocation arrives later through
     * metricsEnabled.
     */
    fun getEnableMetrics() {
        viewModelScope.launch {
            val wapSettings = getWapGlobalSettings.loadLocation()
            mutableMetricsEnabled.postValue(wapSettings.enableMetrics)
        }
    }
}
