/*
 * Shows a View-based metrics bar chart inside Compose. AndroidView hosts a FrameLayout, and
 * MetricsBarChartRenderer draws the given state into it both on creation and on every update.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import com.weldaza.fma.feature.performancemetrics.presentation.MetricsBarChartRenderer
import metricsstate.MetricsBarChartViewState

@Composable
fun SummaryBarChart(
    modifier: Modifier = Modifier,
    metricsBarChartViewState: MetricsBarChartViewState
) {
    // The caller's modifier comes first, so the test tag and sizing are applied after anything it
    // sets.
    AndroidView(
        factory = { ctx ->
            FrameLayout(ctx).also { layout ->
                populateBarChart(layout, metricsBarChartViewState)
            }
        },
        update = { layout ->
            populateBarChart(layout, metricsBarChartViewState)
        },
        modifier = modifier
            .testTag("bar_chart")
            .fillMaxWidth()
            .wrapContentHeight()
    )
}

private fun populateBarChart(layout: FrameLayout, metricsBarChartViewState: MetricsBarChartViewState) {
    // A new renderer is made on each call after clearing the layout, so no chart views or renderer
    // state carry over between updates.
    layout.removeAllViews()
    MetricsBarChartRenderer().render(layout, metricsBarChartViewState)
}
