/*
 * Turns the classes UI state from the view model into either an activity list or an empty screen.
 * Loading shows nothing, and a loaded state whose details are null also shows nothing. The empty
 * state is drawn by inflating a data-binding layout into a FrameLayout hosted by AndroidView.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.EmptyScreenLayoutBinding
import uistate.ClassesUiState
import emptystate.EmptyViewModelState
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsClassesViewModel
import classitems.ClassActivityItem

@Composable
fun ClassesActivityListLayout(
    modifier: Modifier = Modifier,
    viewModel: PerformanceMetricsClassesViewModel,
    openDetailsScreen: (ClassActivityItem) -> (Unit),
) {
    // Collecting the state flow recomposes this function each time the view model emits a new UI
    // state.
    val uiState by viewModel.metricsClasses.collectAsState()
    // Read once per composition and handed to the binding as it is; it is not collected here.
    val emptyState = viewModel.uiEvents
    when (uiState) {
        is ClassesUiState.LoadingState -> {
            // Nothing is shown while loading
        }

        is ClassesUiState.LoadedState -> {
            // Make a call to the ClassActivityList
            uiState.details?.let { classes ->
                ClassActivityList(
                    classes = classes,
                    openDetailsScreen = openDetailsScreen,
                    modifier = modifier
                )
            }
        }

        is ClassesUiState.EmptyState -> {
            // Shows the empty-screen layout inside a FrameLayout
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { ctx: Context ->
                    FrameLayout(ctx).apply {
                        // The update lambda below also runs after factory, so the empty layout is
                        // bound again on each update pass.
                        addEmptyView(root = this, emptyState = emptyState)
                    }
                },
                update = { frameLayoutParentView ->
                    addEmptyView(root = frameLayoutParentView, emptyState = emptyState)
                }
            )
        }
    }
}

fun addEmptyView(
    root: FrameLayout,
    emptyState: EmptyViewModelState
) {
    root.bindEmptyView(emptyState)
}
private fun FrameLayout.bindEmptyView(
    emptyState: EmptyViewModelState
) {
    // Clears the previous inflation first, because each bind adds a fresh layout and repeated
    // updates would otherwise stack copies.
    removeAllViews()
    EmptyScreenLayoutBinding.inflate(LayoutInflater.from(context)).run {
        // The owner is looked up through the view tree, so one is found only when the FrameLayout
        // sits in a hierarchy that provides one.
        lifecycleOwner = this@bindEmptyView.findViewTreeLifecycleOwner()
        this.emptyState = emptyState
        // Inside run, root refers to the binding's root view, which is attached to this
        // FrameLayout.
        this@bindEmptyView.addView(root)
    }
}
