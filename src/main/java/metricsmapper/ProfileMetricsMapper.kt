/*
 * Groups visits' calories into daily or weekly periods for the profile bar chart, while the totals
 * count every visit. periodOf maps a date to the start of its period, and next steps to the
 * following period. The public mapper lists every period from the first to the last, using 0
 * calories for empty ones.
 */
package metricsmapper

import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import metrics.VisitMetricsEntity
import metricsstate.MetricsBarChartViewState
import metricsstate.MetricsViewState

private fun MetricsFilter.periodOf(date: LocalDate): LocalDate = when (this) {
    MetricsFilter.Daily -> date
    // Weeks start on the default locale's first day. With Monday first, a Thursday maps back three
    // days and a Monday maps to itself.
    MetricsFilter.Weekly -> date.with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek))
}

private fun MetricsFilter.next(period: LocalDate): LocalDate = when (this) {
    MetricsFilter.Daily -> period.plusDays(1)
    MetricsFilter.Weekly -> period.plusWeeks(1)
}

/** The visits' metrics as the profile shows them under each filter; visits without a readable start date count in the totals only. */
fun List<VisitMetricsEntity>.toProfileMetricsViewState(): Map<MetricsFilter, MetricsViewState> {
    val dated = mapNotNull { visit ->
        try {
            // LocalDateTime.parse expects ISO text without an offset. Any other start text drops
            // the visit from the chart.
            LocalDateTime.parse(visit.startDateTime).toLocalDate() to visit
        } catch (e: DateTimeParseException) {
            null
        }
    }
    // Both filters read the same parsed list, so each start date is parsed only once.
    return MetricsFilter.entries.associateWith { filter ->
        val caloriesByPeriod = dated.groupBy({ filter.periodOf(it.first) }, { it.second.summary.calories })
            .mapValues { it.value.sum() }
        // With no dated visits there are no periods, so the chart is empty while the totals still
        // count every visit.
        val periods = caloriesByPeriod.keys.minOrNull()?.let { first ->
            val last = caloriesByPeriod.keys.max()
            // Example: Daily, with visits on days 1 and 4, gives periods 1 to 4 and calories such
            // as 300, 0, 0, 250.
            generateSequence(first) { filter.next(it) }.takeWhile { it <= last }.toList()
        }.orEmpty()
        MetricsViewState(
            classCount = size,
            calories = sumOf { it.summary.calories },
            points = sumOf { it.summary.points },
            barChart = MetricsBarChartViewState(periods, periods.map { caloriesByPeriod[it] ?: 0 }),
        )
    }
}
