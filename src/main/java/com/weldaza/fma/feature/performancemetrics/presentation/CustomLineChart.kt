/*
 * A line chart on the bar-line chart base that serves its data as LineData. It draws through
 * CustomLineChartRenderer and releases that renderer when the view is detached from the window.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider as LineChartView
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.LineData

class CustomLineChart @JvmOverloads constructor(
    mContext: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : BarLineChartBase<LineData>(mContext, set, defStyle),
    LineChartView {

    override val lineData: LineData
        get() = mData as LineData

    override fun init() {
        super.init()
        // The chart base runs init during construction, so the custom renderer replaces the
        // default one before anything is drawn.
        renderer = CustomLineChartRenderer(this, mAnimator, mViewPortHandler)
    }

    override fun onDetachedFromWindow() {
        mRenderer?.let {
            if (it is CustomLineChartRenderer) {
                // Only a CustomLineChartRenderer is released; any other renderer set later is left
                // as it is.
                it.release()
            }
        }
        super.onDetachedFromWindow()
    }
}
