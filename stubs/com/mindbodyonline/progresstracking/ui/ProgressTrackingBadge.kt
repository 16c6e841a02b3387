// Stand-in for the maker's library com.mindbodyonline.progresstracking.ui (not available here).
package com.mindbodyonline.progresstracking.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import progresstracking.ProgressTrackingSummary

/** A client's progress rank: the badge in its colour with the rank's level, its name, the program and the class count. */
@Composable
fun ProgressTrackingBadge(summary: ProgressTrackingSummary, modifier: Modifier = Modifier) {
    Row(modifier = modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(32.dp).background(summary.badgeSummary?.badgeColor ?: summary.badgeSummary?.colorOverlay ?: Color.Gray, CircleShape),
            contentAlignment = Alignment.Center,
        ) { Text(text = summary.rank.toString(), color = Color.White) }
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(text = summary.badgeSummary?.name.orEmpty(), fontWeight = FontWeight.Bold)
            if (summary.programName.isNotEmpty()) Text(text = summary.programName)
        }
        val count = summary.classCountdownStats
        Text(
            text = if (count.requiredClasses > 0) "${count.attendedClasses}/${count.requiredClasses} ${count.label}" else "${count.attendedClasses} ${count.label}",
            color = count.color,
            modifier = Modifier.padding(start = 16.dp),
        )
    }
}
