/*
 * Top-level composable content for the performance metrics activity: it applies MdcTheme and
 * places the navigation content from OnCreateNavigationContent inside it. The nested content is
 * wrapped with composableLambda, so Compose tracks it as a group under a fixed integer key. That
 * key is the same one the nested class passes to traceEventStart.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.google.android.material.composethemeadapter.MdcTheme

internal class PerformanceMetricsActivityOnCreateClosure(
    private val activity: PerformanceMetricsActivity,
) : Function2<Composer, Int, Unit> {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The skip rule matches the nested content: with no relevant change and a skipping
        // composer, the whole themed tree is skipped.
        if (changed and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    373089114,
                    changed,
                    -1,
                    "com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsActivity.onCreate.<anonymous> (PerformanceMetricsActivity.kt:16)"
                )
            }

            // composableLambda gets the current composer and true for tracking. The result is cast
            // to a no-argument composable so MdcTheme accepts it as content.
            MdcTheme(
                content = composableLambda(
                    composer,
                    -1543459638,
                    true, OnCreateNavigationContent(activity)
                ) as @Composable () -> Unit
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
