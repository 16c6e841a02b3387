/*
 * Shows the class activity details screen by collecting the view model's screen state and
 * switching between a centered loader, the metrics details and a data-bound empty screen hosted in
 * an AndroidView. A loaded state whose details are null, and any other state, draw nothing. The
 * empty screen's view is rebuilt by bindEmptyState, which both the AndroidView factory and update
 * call.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.EmptyScreenLayoutBinding
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsViewModel
import uistate.ClassesUiState
import emptystate.EmptyViewModelState
import content.DetailsContent

@Composable
fun ClassActivityDetailsLayout(
    modifier: Modifier = Modifier,
    metricsViewModel: PerformanceMetricsViewModel,
) {
    // collectAsState recomposes this function on every emission of screenState, so the branch
    // below is chosen again each time the state changes.
    val state by metricsViewModel.screenState.collectAsState()
    val emptyViewModelState = metricsViewModel.snackbarController

    when (state) {
        is ClassesUiState.LoadingState -> {
            Box(
                modifier = modifier.testTag("page_loader"),
                contentAlignment = Alignment.Center // Aligns the loader in the center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.wrapContentHeight().wrapContentWidth(),
                )
            }
        }

        is ClassesUiState.LoadedState -> {
            // A null details value shows nothing. A non-null value that is not a DetailsContent
            // makes this cast throw.
            val screenContent = state.details as DetailsContent?
            if (screenContent != null) {
                // Filter clicks go back to the view model through the selectFilter reference, and
                // the filter to show is read from the view model's current value.
                ClassActivityMetricsDetails(
                    modifier = modifier,
                    chartData = screenContent.chartState.value,
                    summary = screenContent.classInfo,
                    selectedFilter = metricsViewModel.selectedFilter.value,
                    onFilterSelected = metricsViewModel::selectFilter,
                    footer = screenContent.isNoFiltersLoaded
                )
            }
        }

        is ClassesUiState.EmptyState -> {
            // Hosts the data-bound empty screen view
            AndroidView(
                modifier = modifier.testTag("page_error"),
                factory = { context ->
                    FrameLayout(context).apply {
                        // Update runs after the factory and on recompositions, so the empty layout
                        // is inflated again in each pass.
                        bindEmptyState(this, emptyViewModelState)
                    }
                },
                update = { view ->
                    bindEmptyState(view, emptyViewModelState)
                }
            )
        }

        else -> {
            // Nothing to do
        }
    }
}


private fun bindEmptyState(
    layout: FrameLayout,
    emptyViewModelState: EmptyViewModelState
) {
    // Removing the old child first keeps repeated binds from stacking several empty screens in the
    // same FrameLayout.
    layout.removeAllViews()
    val binding = EmptyScreenLayoutBinding.inflate(LayoutInflater.from(layout.context))
    // The owner comes from the view tree and is null if the layout is not yet in one that has an
    // owner. Without it, lifecycle-aware data in the binding is not observed.
    binding.lifecycleOwner = layout.findViewTreeLifecycleOwner()
    binding.emptyState = emptyViewModelState
    layout.addView(binding.root)
}
