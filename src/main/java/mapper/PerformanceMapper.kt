/*
 * Shapes performance metrics into chart data per graph filter, and bundles a class's details into
 * a ClassActivityItem. mapAll builds an RPM chart and a BPM chart from the same samples. Each
 * reading becomes a list of points in minutes, and chart adds a flat average line to it.
 */
package mapper

import classentity.ClassCapacity
import classitems.ClassActivityItem
import com.weldaza.fma.feature.performancemetrics.presentation.GraphFilter
import content.ChartData2
import content.ChartPoint
import content.ChartSeries
import entity.PerformanceMetrics
import metrics.MetricsSummary

object PerformanceMapper {

    /** The chart of each reading: its samples over the class in minutes, and its average as a line across them. */
    fun mapAll(metrics: PerformanceMetrics): Map<GraphFilter, ChartData2> = mapOf(
        GraphFilter.RPM to chart(metrics.samples.mapNotNull { sample -> sample.rpm?.let { ChartPoint(sample.seconds / 60f, it.toFloat()) } }),
        GraphFilter.BPM to chart(metrics.samples.mapNotNull { sample -> sample.bpm?.let { ChartPoint(sample.seconds / 60f, it.toFloat()) } }),
    )

    /**
     * A reading with no samples yields an empty ChartData2, so no average is taken over an empty
     * list.
     */
    private fun chart(points: List<ChartPoint>): ChartData2 {
        if (points.isEmpty()) return ChartData2()
        // Example: y values of 100, 120 and 140 average to 120. x values are seconds / 60, so a
        // sample at 90 s sits at 1.5 min.
        val average = points.map { it.y }.average().toFloat()
        // The average line runs from the first point to the last in sample order, not from the
        // smallest x to the largest.
        return ChartData2(points, ChartSeries(listOf(ChartPoint(points.first().x, average), ChartPoint(points.last().x, average))))
    }

    /**
     * Passes its arguments through unchanged, with data placed after the duration texts in
     * ClassActivityItem's order.
     */
    fun mapActivityData(
        data: MetricsSummary,
        siteId: Long,
        classId: Long,
        className: String,
        classDate: String,
        classTimes: String,
        classDuration: String,
        classDurationDescription: String,
        activityEntity: ClassCapacity?,
    ) = ClassActivityItem(siteId, classId, className, classDate, classTimes, classDuration, classDurationDescription, data, activityEntity)
}
