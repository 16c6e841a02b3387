package metricsstate

import java.time.LocalDate

/** The profile's metrics of the last 30 days: the classes with metrics, their totals and a bar chart of their calories. */
data class MetricsViewState(
    val classCount: Int = 0,
    val calories: Int = 0,
    val points: Int = 0,
    val barChart: MetricsBarChartViewState = MetricsBarChartViewState(),
)

/** The calories of each period (a day or a week, named by its first day), every period from the first class's to the last's. */
data class MetricsBarChartViewState(
    val periods: List<LocalDate> = emptyList(),
    val calories: List<Int> = emptyList(),
)
