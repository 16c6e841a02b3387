/*
 * Loads appointment metrics for a selected family account and exposes them as a UI state flow,
 * with one view per metrics filter. fetchMetrics checks authentication and the last requested
 * user. It then resolves the business link into site and client ids and calls the metrics
 * interactor in viewModelScope. It maps the outcome to a loaded or empty state and sets a matching
 * empty-view message. Successful results are stored in a map keyed by MetricsFilter, which
 * updateFilter reads; before any fetch fills it, updateFilter shows a default MetricsViewState.
 */
package com.weldaza.fma.feature.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import com.weldaza.reformfittrainingclub.R
import emptystate.EmptyViewModelState
import app.emptyview.EmptyViewData
import metricsmapper.toProfileMetricsViewState
import metrics.AppointmentsMetricsRequest
import metricsstate.MetricsViewState
import uistate.ClassesUiState
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfileMetricsViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getAppointmentsWithMetricsDetails: GetAppointmentsWithMetricsDetails,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,

    ) : ViewModel() {
    /**
     * Stores the last requested patron. If another patron is requested,
     * the metrics should be fetched again, otherwise the cache is
     * used
     */
    private var currentUser: FamilyAccountEvent? = null

    /**
     * Starts in LoadingState and only changes when a fetch finishes or updateFilter runs; a call
     * stopped by the guards in fetchMetrics leaves it as it is.
     */
    private val _uiState = MutableStateFlow<ClassesUiState<MetricsViewState>>(ClassesUiState.LoadingState())
    val uiState: StateFlow<ClassesUiState<MetricsViewState>>
        get() = _uiState

    private val defaultFilter = MetricsFilter.Daily

    /**
     * Empty until the first non-empty success, then replaced whole on each later one rather than
     * merged.
     */
    private var metricsByFilter: Map<MetricsFilter, MetricsViewState> = mutableMapOf()

    /**
     * Holds the empty-view message shown to the user
     */
    val messageHandler = EmptyViewModelState()

    /**
     * Selected filter for metrics
     */
    val selectedFilter = mutableStateOf(defaultFilter)

    /**
     * Fetch latest metrics for the SelectedUser
     */
    fun fetchMetrics(
        swipeForcedRefresh: Boolean = false,
        selectedUser: FamilyAccountEvent?
    ) {
        // Returns before currentUser is recorded, so after login a call for the same user still
        // fetches.
        if (!getUserLoginStatus.isAuthenticated()) return
        // Don't re-fetch metrics if already have metrics for currentPatron
        if (!swipeForcedRefresh && currentUser == selectedUser) {
            return
        } else {
            // Recorded before the request finishes, so a failed or still running fetch also counts
            // as done for this user. Equality uses FamilyAccountEvent's equals, and two calls with
            // null fetch only once.
            currentUser = selectedUser
        }
        viewModelScope.launch {
            when (
                val result = SuspendComposeResult.execute {

                    val identityInfo = getSelectedUserBusinessLink()
                    val userBusinessLink = identityInfo?.businessLink
                    // Without a business link the request is still sent, with siteId -1 and an
                    // empty clientId.
                    val siteId: Long =
                        userBusinessLink?.siteId?.toLong() ?: -1L
                    val clientId: String =
                        userBusinessLink?.clientId?.value ?: ""
                    getAppointmentsWithMetricsDetails(
                        AppointmentsMetricsRequest(
                            siteId,
                            clientId,
                            futureAppointments = true,
                            pastAppointments = true
                        )
                    )

                }
            ) {
                is Result2.Failure -> {
                    if (result.exception is UnknownHostException || result.exception is ConnectException || result.exception is SocketTimeoutException) {
                        // Connection errors clear the message instead of showing the generic error
                        messageHandler.clear()
                    } else {
                        showGenericError()
                    }
                    // Every failure, network or not, ends in EmptyState carrying the exception;
                    // only the message differs.
                    _uiState.value = ClassesUiState.EmptyState(result.exception as Exception, null)
                }

                is Result2.Success -> result.value?.let { metricsResponse ->
                    if (metricsResponse.isEmpty()) {
                        // An empty response shows "unavailable", while a null value (below) shows
                        // "no classes attended"; both end in EmptyState.
                        showMetricsUnavailable()
                        _uiState.value = ClassesUiState.EmptyState(Exception("No metrics"), null)
                    } else {
                        metricsByFilter = metricsResponse.toProfileMetricsViewState()
                        // After new data the view always goes back to the Daily filter, dropping
                        // the user's earlier choice.
                        updateFilter(defaultFilter)
                    }
                } ?: let {
                    showNoClassesAttended()
                    _uiState.value = ClassesUiState.EmptyState(Exception("No classes attended"), null)
                }
            }
        }
    }

    /**
     * Returns the last requested user, even if that fetch failed or has not finished.
     */
    fun getSelectedUser(): FamilyAccountEvent? {
        return currentUser
    }

    /**
     * Only this message offers a refresh button.
     */
    private fun showGenericError() {
        messageHandler.showEmptyState(
            EmptyViewData(
                header = R.string.generic_error_message_header,
                showRefreshButton = true
            )
        )
    }

    private fun showMetricsUnavailable() {
        messageHandler.showEmptyState(
            EmptyViewData(
                header = R.string.profile_metrics_unavailable_header,
                subHeader = R.string.profile_metrics_unavailable_subheader
            )
        )
    }

    private fun showNoClassesAttended() {
        messageHandler.showEmptyState(
            EmptyViewData(
                header = R.string.profile_metrics_no_classes_attended_header,
                subHeader = R.string.profile_metrics_no_classes_attended_subheader
            )
        )
    }

    /**
     * A filter missing from the map shows a default MetricsViewState, not an empty state, and
     * messageHandler is left unchanged.
     */
    fun updateFilter(filterType: MetricsFilter) {
        this.selectedFilter.value = filterType
        _uiState.value = ClassesUiState.LoadedState(metricsByFilter[filterType] ?: MetricsViewState())
    }
}
