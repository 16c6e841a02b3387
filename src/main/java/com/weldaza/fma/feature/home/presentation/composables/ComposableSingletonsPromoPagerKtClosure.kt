/*
 * Renders an outlined info icon as a no-argument composable held in a singleton object. Any caller
 * can pass this one shared instance wherever a @Composable () -> Unit slot is expected.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.res.stringResource
import com.weldaza.reformfittrainingclub.R

/**
 * Outlined info icon of the promotional pager, tinted with the theme's onPrimary color.
 */
internal object ComposableSingletonsPromoPagerKtClosure : @Composable () -> Unit {
    /**
     * ComposableTarget binds this lambda to the UI applier, so it can only be composed inside a UI
     * node tree.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke() {
        // The onPrimary tint makes the icon follow the active theme; in the Material color scheme
        // it is the color for content on primary surfaces.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = stringResource(id = R.string.close),
            tint = MaterialTheme.colors.onPrimary,
        )
    }
}
