/*
 * Renders a filled close icon, labelled with the localized close string, as a shared no-argument
 * composable object that a toolbar can place in an icon slot.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.res.stringResource
import com.weldaza.reformfittrainingclub.R

/**
 * Close icon of the promotional pager toolbar, tinted with the theme's onPrimary color.
 */
internal object ComposableSingletonsPromoPagerToolbarKtClosure : @Composable () -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke() {
        // stringResource reads the label at composition time, so the text for accessibility
        // services follows the current locale.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(id = R.string.close),
            tint = MaterialTheme.colors.onPrimary,
        )
    }
}
