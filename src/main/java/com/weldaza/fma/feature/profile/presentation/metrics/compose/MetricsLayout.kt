/*
 * Lays out the profile metrics as a Compose column: an activity entry, a row with one filter
 * button per MetricsFilter entry, three totals, and a bar chart. The caller owns the chosen filter
 * and gets each tap through onFilterSelected, so the screen changes only when the caller passes a
 * new selectedFilter. All numbers come from the given view state.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import com.weldaza.reformfittrainingclub.R
import metricsstate.MetricsViewState

/** The profile's metrics: "Your activity" (the classes with metrics), the daily/weekly choice, the totals and the calorie bars. */
@Composable
fun MetricsLayout(
  metricsViewState: MetricsViewState,
  onFilterSelected: (MetricsFilter) -> Unit,
  navigateToMetricsClassesActivity: () -> Unit,
  selectedFilter: MetricsFilter,
) {
  // Plural labels come from Android resources, since getQuantityString picks the plural form by
  // count.
  val resources = LocalContext.current.resources
  Column(modifier = Modifier.fillMaxWidth()) {
    YourActivity(navigateToMetricsClassesActivity)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
      // Buttons follow the enum's declaration order, and each has the test tag filter_ plus the
      // entry name, for example filter_Daily.
      MetricsFilter.entries.forEach { filter ->
        TextButton(onClick = { onFilterSelected(filter) }, modifier = Modifier.testTag("filter_${filter.name}")) {
          // Only Daily gets the daily label and every other entry gets the weekly one; the
          // selected filter is drawn bold.
          Text(
            text = stringResource(if (filter == MetricsFilter.Daily) R.string.metrics_filter_daily else R.string.metrics_filter_weekly),
            fontWeight = if (filter == selectedFilter) FontWeight.Bold else FontWeight.Normal,
          )
        }
      }
    }
    // Totals are spread evenly across the width with 10dp padding.
    Row(modifier = Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.SpaceAround) {
      Total(metricsViewState.classCount.toString(), stringResource(R.string.metrics_classes))
      Total(metricsViewState.calories.toString(), stringResource(R.string.calories))
      // The label's plural form follows the points value, so 1 point and 5 points can take
      // different words in the locale.
      Total(metricsViewState.points.toString(), resources.getQuantityString(R.plurals.points_label, metricsViewState.points))
    }
    // The chart draws whatever bar data the view state holds.
    SummaryBarChart(modifier = Modifier.padding(10.dp), metricsBarChartViewState = metricsViewState.barChart)
  }
}

/**
 * Shows a large bold value centered above a small label.
 */
@Composable
private fun Total(value: String, label: String) {
  Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Text(text = value, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    Text(text = label, fontSize = 12.sp)
  }
}
