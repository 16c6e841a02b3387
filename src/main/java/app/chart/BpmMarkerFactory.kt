/*
 * Builds a BpmLineChartMarker for the given context and layout, passing null and two zeros for its
 * other constructor arguments.
 */
package app.chart

import android.content.Context
import androidx.annotation.LayoutRes
import com.weldaza.fma.feature.performancemetrics.presentation.chartmarker.BpmLineChartMarker

fun createBpmMarker(context: Context, @LayoutRes layoutRes: Int): BpmLineChartMarker =
    BpmLineChartMarker(context, null, 0, 0, layoutRes)
