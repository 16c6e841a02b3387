// Stand-in for MPAndroidChart com.github.mikephil.charting.animation (no registry here serves it).
package com.github.mikephil.charting.animation

/** How far the chart's appear animation is, on each axis (1 = fully shown). */
class ChartAnimator {
    var phaseX = 1f
    var phaseY = 1f
}
