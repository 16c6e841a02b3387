/*
 * Subclasses MPAndroidChart's LineChartRenderer to expose its bitmap release.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/** CustomLineChart's renderer: its lines, freed when the chart leaves the window. */
class CustomLineChartRenderer(chart: LineDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
  LineChartRenderer(chart, animator, viewPortHandler) {
  /**
   * Frees the bitmap that the base renderer caches for drawing lines.
   */
  fun release() = releaseBitmap()
}
