// Stand-in for MPAndroidChart com.github.mikephil.charting.interfaces.dataprovider (no registry here serves it).
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.data.LineData

/** A chart that holds line data. */
interface LineDataProvider {
    val lineData: LineData
}
