/*
 * Composable body that reads the activity's current metrics state and renders
 * PerformanceMetricsNavigation with its args, passing along a
 * PerformanceMetricsActivityOnCreateClosure1x1x1 built on the same activity.
 * PerformanceMetricsActivityOnCreateClosure wraps this class in composableLambda under the same
 * key it passes to traceEventStart, and calls it inside MdcTheme.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.weldaza.fma.feature.performancemetrics.presentation.compose.PerformanceMetricsNavigation

internal class OnCreateNavigationContent(
    private val activity: PerformanceMetricsActivity,
) : Function2<Composer, Int, Unit> {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the changed flags allow skipping and the composer is skipping; in
        // that case skipToGroupEnd keeps the earlier output.
        if (changed and 11 != 2 || !composer.skipping) {
            // Trace events are emitted only while tracing is active, and each start is paired with
            // traceEventEnd after the content.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1543459638,
                    changed,
                    -1,
                    "com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsActivity.onCreate.<anonymous>.<anonymous> (PerformanceMetricsActivity.kt:17)"
                )
            }
            // A null metricsState gives null args, which are still passed to the navigation.
            val args = activity.metricsState()?.args
            PerformanceMetricsNavigation(args, PerformanceMetricsActivityOnCreateClosure1x1x1(activity))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
