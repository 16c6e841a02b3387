// Stand-in for MPAndroidChart com.github.mikephil.charting.renderer (no registry here serves it).
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws a chart's data into its view port. */
abstract class DataRenderer(protected val mAnimator: ChartAnimator, protected val mViewPortHandler: ViewPortHandler) {
    abstract fun drawData(c: Canvas)
}
