/*
 * Loads the selected user's class appointments with metrics once, when the view model is created,
 * and exposes the outcome as a read-only state flow. The init block starts one coroutine that
 * resolves the selected business link, requests appointments including canceled ones, and turns
 * the outcome into a loaded or empty state. Alongside each empty or failed state, a matching
 * screen event is sent through uiEvents, so the UI gets both a state and an empty-view
 * description.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import classitems.ClassActivityItem
import classmapping.ClassActivityMapper
import com.weldaza.fma.core.functional.Result2 as Outcome
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.reformfittrainingclub.R
import app.location.CredentialsManager
import emptystate.EmptyViewModelState
import app.emptyview.EmptyViewData
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import metrics.AppointmentsMetricsRequest
import uistate.ClassesUiState

class PerformanceMetricsClassesViewModel(
    private val getAppointmentsWithMetricsDetails: GetAppointmentsWithMetricsDetails,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
    private val credentialsManager: CredentialsManager
) : ViewModel() {

    /**
     * Starts as LoadingState, so collectors see loading until the single load finishes. Only this
     * class writes it; outside code reads it through metricsClasses.
     */
    private val metricsState: MutableStateFlow<ClassesUiState<List<ClassActivityItem>>> =
        MutableStateFlow(ClassesUiState.LoadingState())
    val metricsClasses: StateFlow<ClassesUiState<List<ClassActivityItem>>> = metricsState

    val uiEvents = EmptyViewModelState()

    init {
        getMetricsClassesActivities()
    }

    private fun getMetricsClassesActivities() {
        viewModelScope.launch {
            val result = SuspendComposeResult.of {
                val selectedUserBusinessLink = getSelectedUserBusinessLink()
                // With no selected business link the request is still sent, using siteId -1 and an
                // empty clientId. For example, a null link yields the request (-1, "",
                // includeCanceled = true).
                getAppointmentsWithMetricsDetails(
                    AppointmentsMetricsRequest(
                        siteId = selectedUserBusinessLink?.businessLink?.siteId?.toLong() ?: -1,
                        clientId = selectedUserBusinessLink?.businessLink?.clientId?.value ?: "",
                        includeCanceled = true,
                    )
                )
            }
            when (result) {
                is Outcome.Success -> {
                    val list = result.value
                    // Null and empty results lead to different empty views. An empty list shows
                    // the metrics-unavailable texts, while a null list shows the
                    // no-classes-attended texts.
                    if (list != null) {
                        if (list.isEmpty()) {
                            uiEvents.showEmptyState(
                                EmptyViewData(
                                    header = R.string.profile_metrics_unavailable_header,
                                    subHeader = R.string.profile_metrics_unavailable_subheader
                                )
                            )
                            // The empty state carries a placeholder exception with a blank message
                            // and no data, unlike the failure branch, which keeps the real error.
                            metricsState.value = ClassesUiState.EmptyState(Exception(""), null)
                        } else {
                            // Mapping reads the active settings at this moment, so later settings
                            // changes do not remap an already loaded list.
                            metricsState.value = ClassesUiState.LoadedState(
                                ClassActivityMapper.map(list, credentialsManager.getActiveSettings())
                            )
                        }
                    } else {
                        uiEvents.showEmptyState(
                            EmptyViewData(
                                header = R.string.profile_metrics_no_classes_attended_header,
                                subHeader = R.string.profile_metrics_no_classes_attended_subheader
                            )
                        )
                        metricsState.value = ClassesUiState.EmptyState(Exception(""), null)
                    }
                }

                is Outcome.Failure -> {
                    // Connectivity problems get their own empty view, anything else the generic error
                    when (result.error) {
                        is UnknownHostException, is ConnectException, is SocketTimeoutException -> {
                            uiEvents.showNoNetwork()
                        }

                        else -> {
                            showGenericError()
                        }
                    }
                    // This runs after either failure event, so every failure, network or not, ends
                    // in EmptyState holding the original error.
                    metricsState.value = ClassesUiState.EmptyState(result.error as Exception, null)
                }
            }
        }
    }

    /**
     * The generic error view gets a header and a refresh button but no sub-header, unlike the
     * other empty views here.
     */
    private fun showGenericError() {
        uiEvents.showEmptyState(
            EmptyViewData(
                header = R.string.generic_error_message_header,
                showRefreshButton = true
            )
        )
    }
}
