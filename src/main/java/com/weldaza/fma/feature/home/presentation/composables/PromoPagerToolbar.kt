/*
 * Draws a top app bar for the promo pager with a title and a close button, plus a preview that
 * fills the title from a string resource.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaza.reformfittrainingclub.R

/**
 * Promo pager toolbar
 */
@Composable
fun PromoPagerToolbar(
    title: String = "",
    onClose: () -> Unit = {},
) {
    // The title is clipped to one unwrapped line with an ellipsis, and the click handler is
    // remembered per onClose, so it is rebuilt only when the callback changes.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = MaterialTheme.colors.onPrimary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        },
        navigationIcon = {
            IconButton(
                onClick = remember(onClose) { PromoPagerToolbarPromoPagerToolbarClosure3x1x1(onClose) },
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = "")
            }
        },
        backgroundColor = MaterialTheme.colors.primary,
        elevation = 0.dp,
    )
}

/**
 * Promo pager toolbar preview
 */
@Composable
fun PromoPagerToolbarPreview() {
    // Only the title is supplied; onClose keeps its empty default, so the close button does
    // nothing here.
    PromoPagerToolbar(stringResource(R.string.whats_hot))
}
