// Stand-in for MPAndroidChart com.github.mikephil.charting.renderer (no registry here serves it).
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.utils.ViewPortHandler

/** Maps the data's x range and 0..max y onto the view port. */
private fun ChartData<*>.points(handler: ViewPortHandler): List<List<Pair<Float, Float>>> {
    val sets = dataSets.map { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) as Entry } }
    val maxY = sets.flatten().maxOfOrNull { it.y }?.takeIf { it > 0 } ?: 1f
    val width = (xMax - xMin).takeIf { it > 0 } ?: 1f
    val r = handler.contentRect
    return sets.map { set -> set.map { r.left + (it.x - xMin) / width * r.width() to r.bottom - it.y / maxY * r.height() } }
}

/** Draws each line data set as a polyline. */
open class LineChartRenderer(protected val mChart: LineDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    DataRenderer(animator, viewPortHandler) {
    private val paint = Paint().apply { strokeWidth = 3f; style = Paint.Style.STROKE }

    override fun drawData(c: Canvas) {
        mChart.lineData.points(mViewPortHandler).forEach { line ->
            line.zipWithNext().forEach { (a, b) -> c.drawLine(a.first, a.second, b.first, b.second, paint) }
        }
    }

    /** Frees the bitmap the lines are drawn into (the stand-in draws straight onto the canvas). */
    protected fun releaseBitmap() {}
}

/** Draws each bar from the bottom of the view port. */
class BarChartRenderer(private val data: () -> BarData?, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    DataRenderer(animator, viewPortHandler) {
    private val paint = Paint()

    override fun drawData(c: Canvas) {
        val bars = data() ?: return
        val half = bars.barWidth / 2 / ((bars.xMax - bars.xMin).takeIf { it > 0 } ?: 1f) * mViewPortHandler.contentRect.width()
        bars.points(mViewPortHandler).flatten().forEach { (x, y) -> c.drawRect(x - half, y, x + half, mViewPortHandler.contentRect.bottom, paint) }
    }
}
