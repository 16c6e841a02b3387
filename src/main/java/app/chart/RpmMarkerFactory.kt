/*
 * Builds an RpmLineChartMarker for the given context and layout, passing null and two zeros for
 * its other constructor arguments.
 */
package app.chart

import android.content.Context
import androidx.annotation.LayoutRes
import com.weldaza.fma.feature.performancemetrics.presentation.chartmarker.RpmLineChartMarker

fun createRpmMarker(context: Context, @LayoutRes layoutRes: Int): RpmLineChartMarker =
    RpmLineChartMarker(context, null, 0, 0, layoutRes)
