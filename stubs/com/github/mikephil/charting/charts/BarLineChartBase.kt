// Stand-in for MPAndroidChart com.github.mikephil.charting.charts (no registry here serves it).
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.renderer.DataRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/** A chart view: its [renderer] draws [data] into the view port. */
abstract class BarLineChartBase<T : ChartData<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {
    protected var mData: T? = null
    protected val mAnimator = ChartAnimator()
    protected val mViewPortHandler = ViewPortHandler()
    protected var mRenderer: DataRenderer? = null

    var renderer: DataRenderer?
        get() = mRenderer
        set(value) {
            mRenderer = value
        }

    var data: T?
        get() = mData
        set(value) {
            mData = value
            invalidate()
        }

    init {
        init()
    }

    protected open fun init() {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewPortHandler.setChartDimens(w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the data is drawn, and nothing is drawn without data; MPAndroidChart's chart also
        // draws axes, grid and legend, and a no-data text.
        if (mData != null) mRenderer?.drawData(canvas)
    }
}
