/*
 * Lays out one class's metrics screen in a column: the summary tile, an optional filter row, and
 * an MPAndroidChart line chart hosted through AndroidView. The chosen filter is kept by the
 * caller. The buttons report taps through onFilterSelected, and both the chart and the bold label
 * follow selectedFilter.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import classitems.ClassActivityItem
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.weldaza.fma.feature.performancemetrics.presentation.CustomLineChart
import com.weldaza.fma.feature.performancemetrics.presentation.GraphFilter
import com.weldaza.reformfittrainingclub.R
import content.ChartData2

/**
 * One class's metrics: its tile with the totals, the RPM/BPM choice when the class has both readings ([footer]) and the
 * chosen reading's chart with its average line.
 */
@Composable
fun ClassActivityMetricsDetails(
  modifier: Modifier = Modifier,
  chartData: ChartData2,
  summary: ClassActivityItem,
  selectedFilter: GraphFilter,
  onFilterSelected: (GraphFilter) -> Unit,
  footer: Boolean,
) {
  Column(modifier = modifier.padding(8.dp)) {
    // showNextButton false hides the tile's next button on this screen.
    ClassActivityTile(state = summary, showNextButton = false)
    if (footer) {
      Row(horizontalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth()) {
        // One button per GraphFilter entry. RPM gets the RPM label, every other entry gets the BPM
        // label, and the chosen one is bold. Tags read filter_RPM and so on, for tests.
        GraphFilter.entries.forEach { filter ->
          TextButton(onClick = { onFilterSelected(filter) }, modifier = Modifier.testTag("filter_${filter.name}")) {
            Text(
              text = stringResource(if (filter == GraphFilter.RPM) R.string.metrics_chart_rpm else R.string.metrics_chart_bpm),
              fontWeight = if (filter == selectedFilter) FontWeight.Bold else FontWeight.Normal,
            )
          }
        }
      }
    }
    // factory makes the chart once. update runs again when chartData or selectedFilter change on
    // recomposition. It replaces the chart's data with two sets, the primary series and the
    // secondary series' entries, both labelled with the filter's name.
    AndroidView(
      factory = { CustomLineChart(it) },
      update = { chart ->
        chart.data = LineData(
          LineDataSet(chartData.primarySeries.map { Entry(it.x, it.y) }, selectedFilter.name),
          LineDataSet(chartData.secondarySeries.entries.map { Entry(it.x, it.y) }, selectedFilter.name),
        )
      },
      modifier = Modifier.testTag("line_chart").fillMaxWidth().height(240.dp),
    )
  }
}
