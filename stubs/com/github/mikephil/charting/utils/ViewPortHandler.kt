// Stand-in for MPAndroidChart com.github.mikephil.charting.utils (no registry here serves it).
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** The area of the chart view that the data is drawn in. */
class ViewPortHandler {
    val contentRect = RectF()

    fun setChartDimens(width: Float, height: Float) {
        // The whole view, with no offsets, unlike MPAndroidChart.
        contentRect.set(0f, 0f, width, height)
    }
}
