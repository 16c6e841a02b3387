/*
 * Shows a full-width, clickable "your activity" tile with a title on the left and a right arrow on
 * the right. Tapping anywhere on the row calls the navigation callback given by the caller. Test
 * tags on the row and the icon let UI tests find them.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.reformfittrainingclub.R

@Composable
fun YourActivity(navigateToMetricsClassesActivity: () -> Unit) {
    // Padding comes before clickable, so the 10dp margins on the start, top and end lie outside
    // the tappable area, and fillMaxWidth fills the width left inside that padding.
    Row(
        modifier = Modifier
            .testTag("your_activity_tile")
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
            .fillMaxWidth()
            .clickable(
                onClick = navigateToMetricsClassesActivity
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    )
    {
        // The title comes from a string resource, so it follows the device language, drawn at 20sp
        // in a light weight.
        Text(
            text = stringResource(id = R.string.your_activity),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Light
            )
        )
        // With a null content description, screen readers skip the arrow, and the row's text
        // carries the meaning.
        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .testTag("your_activity_right_arrow_icon")
                .height(30.dp)
                .width(30.dp),
        )
    }
}
