/*
 * Loads a class's performance metrics as soon as it is constructed. It resolves the selected user
 * business link for the site to get the site id and client id, fetches the metrics, and caches the
 * chart data for each filter in filterData. Success publishes a loaded state whose chart shows the
 * selected filter. Network failures show the no-network snackbar, while other failures show a
 * refreshable error, and both then switch to an empty state. selectFilter later swaps the chart
 * only from the cache and never refetches.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetPerformanceMetrics
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.reformfittrainingclub.R
import content.ChartData2
import content.DetailsContent
import emptystate.EmptyViewModelState
import app.emptyview.EmptyViewData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mapper.PerformanceMapper
import model.SiteId
import app.booking.params.GetSelectedUserBusinessLinkParam
import params.GetPerformanceMetricsParam
import uistate.ClassesUiState
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class PerformanceMetricsViewModel(
    private val args: PerformanceMetricsScreenArgs,
    private val getPerformanceMetrics: GetPerformanceMetrics,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink
) : ViewModel() {

    private val mutableScreenState =
        MutableStateFlow<ClassesUiState<DetailsContent>>(ClassesUiState.LoadingState())
    val screenState: StateFlow<ClassesUiState<DetailsContent>> = mutableScreenState
    val snackbarController = EmptyViewModelState()

    val selectedFilter = mutableStateOf(GraphFilter.RPM)
    /**
     * Empty until a successful load, so selecting a filter earlier yields an empty ChartData2.
     */
    private var filterData: Map<GraphFilter, ChartData2> = mutableMapOf()


    init {
        renderScreenData(args.siteId, args.visitId)
    }

    private fun renderScreenData(siteId: Long, visitId: Long) {
        // Each load starts from the loading state, clearing any earlier loaded or empty state.
        mutableScreenState.value = ClassesUiState.LoadingState()
        viewModelScope.launch {
            val result = SuspendComposeResult {
                val businessLinkResult = getSelectedUserBusinessLink(
                    GetSelectedUserBusinessLinkParam(
                        siteId = SiteId.fromLong(siteId)
                    )
                )
                val userBusinessLink = businessLinkResult?.businessLink
                // Falls back to -1 when there is no business link or it has no site id.
                val siteMappedToClient = userBusinessLink?.siteId?.toLong() ?: -1L
                val clientId = SubscriberClientId.of(userBusinessLink?.clientId).value
                getPerformanceMetrics(
                    param = GetPerformanceMetricsParam(siteMappedToClient, clientId, visitId)
                )
            }
            if (result is Result2.Success) {
                // Must be assigned before checkFiltersLoaded and the chartState line below both
                // read it. checkFiltersLoaded runs first, while the constructor arguments are
                // evaluated, so any switch to BPM is already in place when the chart is chosen.
                filterData = PerformanceMapper.mapAll(result.value)
                mutableScreenState.value = ClassesUiState.LoadedState(
                    DetailsContent(
                        classInfo = PerformanceMapper.mapActivityData(
                            result.value.data,
                            siteId = args.siteId,
                            classId = args.visitId,
                            className = args.className,
                            classDate = args.classDate,
                            classTimes = args.classTime,
                            classDuration = args.classDuration,
                            classDurationDescription = args.classDurationDescription,
                            activityEntity = args.activityEntity
                        ),
                        isNoFiltersLoaded = checkFiltersLoaded()
                    ).apply {
                        this.chartState.value = filterData[selectedFilter.value] ?: ChartData2()
                    })
            } else if (result is Result2.Failure) {
                val exception = result.error
                // Unknown host, refused connection and timeout count as network problems. Every
                // other error gets the generic error view with a refresh button.
                if (exception is UnknownHostException
                    || exception is ConnectException
                    || exception is SocketTimeoutException
                ) {
                    snackbarController.showNoNetwork()
                } else {
                    // Show unknown error state
                    snackbarController.showEmptyState(
                        EmptyViewData(
                            header = R.string.class_detail_loading_error,
                            showRefreshButton = true
                        )
                    )
                }
                mutableScreenState.value = ClassesUiState.EmptyState(exception as Exception, null)
            }
        }
    }


    private fun checkFiltersLoaded(): Boolean {
        // True when RPM data is missing, or has no primary points and no secondary entries. The
        // BPM flag below follows the same rule.
        val isRpmFilterLoaded = filterData[GraphFilter.RPM]?.let {
            it.primarySeries.isEmpty()
                    && it.secondarySeries.hasNoEntries()
        } ?: true

        val isBpmFilterLoaded = filterData[GraphFilter.BPM]?.let {
            it.primarySeries.isEmpty()
                    && it.secondarySeries.hasNoEntries()
        } ?: true

        // Fall back to the BPM graph when there is no RPM data
        if (isRpmFilterLoaded) selectedFilter.value = GraphFilter.BPM

        // True only when both RPM and BPM have data. For example, empty RPM with BPM points
        // switches the selection to BPM and returns false.
        return !isRpmFilterLoaded && !isBpmFilterLoaded
    }

    fun selectFilter(graphFilter: GraphFilter) {
        selectedFilter.value = graphFilter
        // Does nothing when the current state has no details, for example while loading or after a
        // failure.
        mutableScreenState.value.details?.chartState?.value =
            filterData[graphFilter] ?: ChartData2()
    }
}
