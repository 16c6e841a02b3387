/*
 * Draws one class activity as a themed card: a header and a metric summary stacked in a column,
 * with an optional arrow button beside them that hands the item back to the caller. The
 * showNextButton flag sets three things together: card elevation, column width and whether the
 * button exists at all.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import classitems.ClassActivityItem
import com.google.android.material.composethemeadapter.MdcTheme

/**
 * Takes the whole item and spreads its fields across the two child composables; the summary's
 * activityTypeId goes to both the header and the summary.
 */
@Composable
fun ClassActivityTile(
    modifier: Modifier = Modifier,
    state: ClassActivityItem,
    showNextButton: Boolean = true,
    onClickNext: (ClassActivityItem) -> Unit = {}
) {
    // The card has a 5dp shadow only when it offers the next action, and lies flat otherwise.
    val elevation = if (showNextButton) 5.dp else 0.dp

    // MdcTheme adapts the app's Material Components XML theme for Compose, so the card, divider
    // and icon use those theme colours and shapes.
    MdcTheme {
        Card(
            modifier = modifier.fillMaxWidth(),
            elevation = elevation
        ) {
            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    // Leaves room for the next button when it is shown
                    modifier = Modifier
                        .fillMaxWidth(if (showNextButton) 0.95f else 1f)
                        .padding(5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header fields are passed by position, so their order must match
                    // ClassTileHeader's parameter order.
                    ClassTileHeader(
                        state.className,
                        state.classDate,
                        state.classTime,
                        state.classDuration,
                        state.summary.activityTypeId,
                        state.classDurationDescription
                    )

                    Divider()

                    ClassTileSummary(
                        state.summary.miles,
                        state.summary.calories,
                        state.summary.averageBpm,
                        state.summary.maxBpm,
                        state.summary.points,
                        state.summary.activityTypeId,
                        state.summary.averageWatts,
                        state.summary.maxWatts,
                    )
                }

                // With the flag off, no button is composed, so onClickNext is never called.
                if (showNextButton) {
                    val iconSize = 20
                    // The click passes back the same item the tile was drawn from, and the
                    // "next_arrow" test tag lets UI tests find and press this button.
                    IconButton(
                        onClick = { onClickNext(state) },
                        modifier = Modifier
                            .testTag("next_arrow")
                            .width(iconSize.dp)
                            .height(iconSize.dp)
                    ) {
                        Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
                    }
                }
            }
        }
    }
}
