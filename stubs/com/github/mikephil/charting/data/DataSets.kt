// Stand-in for MPAndroidChart com.github.mikephil.charting.data (no registry here serves it).
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** Entries with a label. */
abstract class DataSet<E : Entry>(val values: List<E>, val label: String) : IDataSet<E> {
    override val entryCount: Int get() = values.size

    override fun getEntryForIndex(index: Int): E = values[index]
}

/**
 * Unlike MPAndroidChart's LineDataSet, this stub has no colour or line-width settings.
 */
class LineDataSet(values: List<Entry>, label: String) : DataSet<Entry>(values, label), ILineDataSet

class BarDataSet(values: List<BarEntry>, label: String) : DataSet<BarEntry>(values, label), IBarDataSet
