package content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import classitems.ClassActivityItem

/** A point of a metrics chart: [y] at [x] minutes into the class. */
data class ChartPoint(val x: Float, val y: Float)

data class ChartSeries(val entries: List<ChartPoint> = emptyList()) {
    fun hasNoEntries() = entries.isEmpty()
}

/** A chart's readings ([primarySeries]) and their average line ([secondarySeries]). */
data class ChartData2(val primarySeries: List<ChartPoint> = emptyList(), val secondarySeries: ChartSeries = ChartSeries())

/** The class details screen: the class with its totals, and the chart of the chosen reading. */
class DetailsContent(val classInfo: ClassActivityItem, val isNoFiltersLoaded: Boolean) {
    val chartState: MutableState<ChartData2> = mutableStateOf(ChartData2())
}
