/*
 * Draws a segmented bar on a Canvas. The width left after the gaps is split equally among the
 * segments, and progress fills them left to right, with the current segment partly filled.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/** A line of [progressSegments] segments [gapSize] apart, filled in [progressStrokeColor] up to [progress] (0..1) over [backgroundStrokeColor]. */
@Composable
fun SegmentedProgressIndicator(
  progress: Float,
  modifier: Modifier = Modifier,
  progressStrokeColor: Color,
  backgroundStrokeColor: Color,
  progressStrokeWidth: Dp,
  progressSegments: Int,
  gapSize: Dp,
) {
  // The canvas is exactly one stroke tall, so lines using size.height as their width fill it.
  Canvas(modifier.height(progressStrokeWidth)) {
    val gap = gapSize.toPx()
    // For example, a width of 100px with 3 segments and 5px gaps gives (100 - 10) / 3 = 30px per
    // segment.
    val segment = (size.width - gap * (progressSegments - 1)) / progressSegments
    val y = size.height / 2
    for (i in 0 until progressSegments) {
      val start = i * (segment + gap)
      drawLine(backgroundStrokeColor, Offset(start, y), Offset(start + segment, y), size.height, StrokeCap.Butt)
      // For example, progress 0.5 over 3 segments is 1.5, which fills segment 0 fully, segment 1
      // halfway and segment 2 not at all.
      val filled = ((progress * progressSegments) - i).coerceIn(0f, 1f)
      if (filled > 0f) drawLine(progressStrokeColor, Offset(start, y), Offset(start + segment * filled, y), size.height, StrokeCap.Butt)
    }
  }
}
