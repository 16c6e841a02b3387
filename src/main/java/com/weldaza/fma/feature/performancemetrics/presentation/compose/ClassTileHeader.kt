/*
 * Two composables that build a class tile. One is a heading column with the name, date and time,
 * and duration. The other is a single total shown as icon, value and label.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A class tile's heading: the class, its date and time, and how long it ran. */
@Composable
fun ClassTileHeader(
  className: String,
  classDate: String,
  classTime: String,
  classDuration: String,
  activityTypeId: Int,
  classDurationDescription: String,
) {
  Column(modifier = Modifier.padding(bottom = 8.dp)) {
    Text(text = className, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    // Date and time share one line, joined by a space.
    Text(text = "$classDate $classTime")
    // Screen readers read classDurationDescription in place of the duration text.
    Text(text = classDuration, modifier = Modifier.semantics { contentDescription = classDurationDescription })
  }
}

/** One total of a class tile's summary: its icon, value and label. */
@Composable
fun ClassTileComponents(icon: Painter, value: String, label: String, description: String, modifier: Modifier = Modifier) {
  // mergeDescendants makes the column one accessibility node, read as description. The icon has no
  // description of its own, so it adds nothing.
  Column(
    modifier = modifier.padding(top = 8.dp).semantics(mergeDescendants = true) { contentDescription = description },
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
    Text(text = value, fontWeight = FontWeight.Bold)
    // The label is the smaller 12sp line under the bold value.
    Text(text = label, fontSize = 12.sp)
  }
}
