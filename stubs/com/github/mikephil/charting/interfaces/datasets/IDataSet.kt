// Stand-in for MPAndroidChart com.github.mikephil.charting.interfaces.datasets (no registry here serves it).
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

interface IDataSet<E : Entry> {
    val entryCount: Int

    fun getEntryForIndex(index: Int): E
}

interface IBarDataSet : IDataSet<BarEntry>

interface ILineDataSet : IDataSet<Entry>
