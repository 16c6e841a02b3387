// Stand-in for MPAndroidChart com.github.mikephil.charting.data (no registry here serves it).
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

open class Entry(var x: Float = 0f, var y: Float = 0f)

class BarEntry(x: Float = 0f, y: Float = 0f) : Entry(x, y)

/** The data sets a chart shows, and their x range. */
abstract class ChartData<T : IDataSet<out Entry>>(vararg dataSets: T) {
    protected val mDataSets: MutableList<T> = dataSets.toMutableList()
    var xMin = 0f
        private set
    var xMax = 0f
        private set

    init {
        notifyDataChanged()
    }

    val maxEntryCountSet: T? get() = mDataSets.maxByOrNull { it.entryCount }

    val dataSets: List<T> get() = mDataSets

    /**
     * Only the x range is recomputed here, and it is 0 to 0 when there are no entries;
     * MPAndroidChart's notifyDataChanged also recomputes the y minimum and maximum, overall and
     * per axis.
     */
    fun notifyDataChanged() {
        val xs = mDataSets.flatMap { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).x } }
        xMin = xs.minOrNull() ?: 0f
        xMax = xs.maxOrNull() ?: 0f
    }
}

class LineData(vararg dataSets: ILineDataSet) : ChartData<ILineDataSet>(*dataSets)

open class BarData(vararg dataSets: IBarDataSet) : ChartData<IBarDataSet>(*dataSets) {
    var barWidth = 0.85f

    fun getGroupWidth(groupSpace: Float, barSpace: Float): Float = mDataSets.size * (barWidth + barSpace) + groupSpace

    /** Places the i-th bars of all sets side by side, group after group from [fromX]. */
    open fun groupBars(fromX: Float, groupSpace: Float, barSpace: Float) {
        if (mDataSets.size < 2) throw RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.")
        val groupCount = maxEntryCountSet?.entryCount ?: 0
        for (i in 0 until groupCount) {
            var x = fromX + i * getGroupWidth(groupSpace, barSpace) + groupSpace / 2f
            for (set in mDataSets) {
                x += barSpace / 2f + barWidth / 2f
                if (i < set.entryCount) set.getEntryForIndex(i).x = x
                x += barWidth / 2f + barSpace / 2f
            }
        }
        notifyDataChanged()
    }
}
