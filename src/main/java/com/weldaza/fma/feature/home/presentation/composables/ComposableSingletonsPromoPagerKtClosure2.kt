/*
 * Supplies RowScope content that shows the localized see_more string as a single Text, for the
 * content slot of a row-based container such as a button.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.res.stringResource
import com.weldaza.reformfittrainingclub.R

/**
 * Button content of the promotional pager showing the "see more" text.
 */
internal object ComposableSingletonsPromoPagerKtClosure2 : @Composable (RowScope) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(rowScope: RowScope) {
        // The rowScope receiver is unused, and Text takes its style and color from the enclosing
        // composition locals.
        Text(text = stringResource(id = R.string.see_more))
    }
}
