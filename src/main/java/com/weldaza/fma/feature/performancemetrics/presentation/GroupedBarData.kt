package com.weldaza.fma.feature.performancemetrics.presentation

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry

// Bar grouping that only rejects an empty list of data sets
class GroupedBarData(dataset: a6.a) : BarData(dataset) {
    override fun y(fromX: Float, groupSpace: Float, barSpace: Float) {
        if (i.size < 1) {
            throw RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.")
        }

        var groupSpaceWidthHalf = groupSpace / 2f
        val barSpaceHalf = barSpace / 2f
        val barWidthHalf = w() / 2f
        val interval = x(groupSpace, barSpace)

        var startOfFirstSet = fromX
        for (i in 0..(n().K0() - 1)) {
            // start of the group after half the group space
            var startOfSet = startOfFirstSet + groupSpaceWidthHalf

            for (ii in this.i.indices) {
                val set =
                    this.i[ii]

                startOfSet += barSpaceHalf + barWidthHalf

                if (i < set.K0()) {
                    val seti: BarEntry? = set.r(i) as BarEntry?
                    seti?.j(startOfSet)
                }

                startOfSet += barWidthHalf + barSpaceHalf
            }
            startOfSet += groupSpaceWidthHalf

            val diff: Float = interval - (startOfSet - startOfFirstSet)
            if (diff > 0 || diff < 0) startOfSet += diff

            startOfFirstSet = startOfSet
        }

        u()
    }

}
