/*
 * Arranges the bars of one or more data sets side by side in groups along the x axis, and accepts
 * a single data set as well as several. For each entry index, up to the longest set, it walks the
 * sets in order and moves that entry's x to its bar centre. It then snaps the end of the group to
 * the computed group width.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

// Bar grouping that only rejects an empty list of data sets
class GroupedBarData(dataset: IBarDataSet) : BarData(dataset) {
    override fun groupBars(fromX: Float, groupSpace: Float, barSpace: Float) {
        // Only an empty list is rejected, so grouping one data set also works.
        if (mDataSets.size < 1) {
            throw RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.")
        }

        var groupSpaceWidthHalf = groupSpace / 2f
        val barSpaceHalf = barSpace / 2f
        val barWidthHalf = barWidth / 2f
        val interval = getGroupWidth(groupSpace, barSpace)

        var startOfFirstSet = fromX
        // Loops over the longest set's entries; shorter sets are skipped at missing indices by the
        // check below.
        for (i in 0..(maxEntryCountSet!!.entryCount - 1)) {
            // start of the group after half the group space
            var startOfSet = startOfFirstSet + groupSpaceWidthHalf

            for (ii in mDataSets.indices) {
                val set =
                    mDataSets[ii]

                startOfSet += barSpaceHalf + barWidthHalf

                if (i < set.entryCount) {
                    val seti: BarEntry? = set.getEntryForIndex(i) as BarEntry?
                    seti?.x = startOfSet
                }

                startOfSet += barWidthHalf + barSpaceHalf
            }
            startOfSet += groupSpaceWidthHalf

            // Corrects float drift so that each group starts exactly one interval after the
            // previous one. For example, with groupSpace 0.4, barSpace 0.1, barWidth 0.2 and two
            // sets, each bar takes 0.3 and the group takes 1.0. The first bar's centre is then at
            // fromX + 0.35.
            val diff: Float = interval - (startOfSet - startOfFirstSet)
            if (diff > 0 || diff < 0) startOfSet += diff

            startOfFirstSet = startOfSet
        }

        notifyDataChanged()
    }

}
