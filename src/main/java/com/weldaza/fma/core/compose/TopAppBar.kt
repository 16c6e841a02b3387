/*
 * Draws a Material top app bar with a title and a back arrow that calls the caller's callback,
 * with test tags on the bar, title and button.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Only the bar gets the caller's modifier; the title and button get fresh modifiers that carry
 * only their test tags.
 */
@Composable
fun TopBarWithBack(
    title: String,
    navigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // navigateBack goes straight to onClick, so each tap on the arrow calls it directly.
    TopAppBar(
        title = { Text(text = title, modifier = Modifier.testTag("topbar_title")) },
        modifier = modifier.testTag("page_topbar"),
        navigationIcon = {
            IconButton(
                onClick = navigateBack,
                modifier = Modifier.testTag("topbar_back_navigation")) {
                // contentDescription is null, so accessibility services get no label for this
                // icon.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
