/*
 * Turns a MetricsBarChartViewState's calories into one MPAndroidChart bar chart added to a
 * FrameLayout.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import android.view.ViewGroup
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.weldaza.reformfittrainingclub.R
import metricsstate.MetricsBarChartViewState

/** Draws the profile's calorie bars, one a period, into [FrameLayout]. */
class MetricsBarChartRenderer {
  fun render(layout: FrameLayout, state: MetricsBarChartViewState) {
    // A bar's x is the value's index, so calories [120, 90] give bars at x 0 and 1, with heights
    // 120 and 90.
    val calories = BarDataSet(state.calories.mapIndexed { index, value -> BarEntry(index.toFloat(), value.toFloat()) },
      layout.context.getString(R.string.calories))
    val data = GroupedBarData(calories).apply {
      barWidth = 0.8f
      if (calories.entryCount > 0) groupBars(0f, 0.2f, 0f)
    }
    // 160dp in pixels; at density 2.0 that is 320px.
    val height = (160 * layout.resources.displayMetrics.density).toInt()
    // Each call adds another chart, and views already in layout stay.
    layout.addView(BarChart(layout.context).apply { this.data = data }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
  }
}
