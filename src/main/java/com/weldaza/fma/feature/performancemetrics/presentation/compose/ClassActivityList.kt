/*
 * Lists class activity items in a padded lazy column with one tile per item. A tap on the tile or
 * the tile's own next action passes that item to openDetailsScreen.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import classitems.ClassActivityItem

@Composable
fun ClassActivityList(
    classes: List<ClassActivityItem>,
    openDetailsScreen: (ClassActivityItem) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier.padding(8.dp)) {
        // The index only feeds the test tag, so the third item is tagged
        // "metrics_details_summary_tile 2". With no key given, items are tracked by position.
        itemsIndexed(classes) { index, item ->
            ClassActivityTile(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 5.dp)
                    .clickable { openDetailsScreen.invoke(item) }
                    .testTag("metrics_details_summary_tile $index"),
                state = item,
                onClickNext = openDetailsScreen,
            )
        }
    }
}
