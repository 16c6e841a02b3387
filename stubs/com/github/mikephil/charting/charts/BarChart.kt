// Stand-in for MPAndroidChart com.github.mikephil.charting.charts (no registry here serves it).
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.renderer.BarChartRenderer

/** A bar chart view. */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<BarData>(context, attrs, defStyle) {
    override fun init() {
        super.init()
        renderer = BarChartRenderer({ data }, mAnimator, mViewPortHandler)
    }
}
