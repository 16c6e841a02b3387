/*
 * Shows the profile tab's metrics screen by turning the view model's UI state into content inside
 * one white, vertically scrolling box. Loading shows nothing. A loaded state with metrics details
 * renders MetricsLayout, with filter changes passed back to the view model. An empty state hosts a
 * classic View layout whose data binding shows the view model's message handler. Nested-scroll
 * interop lets this Compose scroll cooperate with a hosting View parent.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.weldaza.fma.feature.profile.ProfileMetricsViewModel
import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import uistate.ClassesUiState
import emptystate.EmptyViewModelState
import metricsstate.MetricsViewState
import app.databinding.EmptyScreenLayoutBinding

@Composable
fun ProfileMetricsLayout(
    metricsViewModel: ProfileMetricsViewModel,
    navigateToMetricsClassesActivity: () -> Unit,
) {

    // The connection is remembered so the same instance survives recomposition.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    // nestedScroll sits outside verticalScroll so the deltas the scroll consumes or leaves are
    // passed on to the View-side parent.
    Box(
        modifier = Modifier
            .background(Color.White)
            .nestedScroll(nestedScrollInterop)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        // collectAsState reads the current value and recomposes this block on each new emission.
        val uiState by metricsViewModel.uiState.collectAsState()
        val emptyViewModelState = metricsViewModel.messageHandler

        // The else branch covers any other ClassesUiState subtype, which renders nothing.
        when (uiState) {
            is ClassesUiState.LoadingState -> {
                // No spinner/progress for profile tab.
            }
            is ClassesUiState.LoadedState<*> -> {
                // If the details are null, nothing is drawn for the loaded state.
                val state = uiState.details as MetricsViewState?
                if (state != null) {
                    MetricsLayout(
                        metricsViewState = state,
                        onFilterSelected = { metricsViewModel.updateFilter(it) },
                        navigateToMetricsClassesActivity = navigateToMetricsClassesActivity,
                        selectedFilter = metricsViewModel.selectedFilter.value
                    )
                }
                uiState.toString()
            }

            is ClassesUiState.EmptyState -> {
                // The factory builds the FrameLayout once, and update repopulates it on later
                // recompositions, so both paths go through populateEmptyState.
                AndroidView(
                    factory = { ctx ->
                        FrameLayout(ctx).also { layout ->
                            populateEmptyState(layout, emptyViewModelState)
                        }
                    },
                    update = { layout ->
                        populateEmptyState(layout, emptyViewModelState)
                    },
                    modifier = Modifier
                        .testTag("metrics_tab_error_message")
                        .fillMaxWidth(),
                )
            }
            else -> {}
        }
    }

}

/**
 * Rebuilds the empty-state content from scratch on each call.
 */
private fun populateEmptyState(layout: FrameLayout, emptyViewModelState: EmptyViewModelState) {
    // Clearing first stops repeated update calls from stacking several inflated copies in the
    // layout.
    layout.removeAllViews()
    // The binding is inflated without a parent and attached below, so the FrameLayout owns the
    // root view.
    val binding = EmptyScreenLayoutBinding.inflate(LayoutInflater.from(layout.context))
    // The owner is found through the layout's ancestors, so it can be null while the layout is not
    // yet attached.
    binding.lifecycleOwner = layout.findViewTreeLifecycleOwner()
    binding.emptyState = emptyViewModelState
    layout.addView(binding.root)
}
