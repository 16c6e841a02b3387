/*
 * Holds shared composable lambdas for the empty/error view as plain object properties. Each lambda
 * is therefore created once and reused by every caller, not rebuilt on each recomposition.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.reformfittrainingclub.R

// Shared composable lambdas of the empty/error view: the refresh button content and a sample view.
object ComposableSingletons {
    object EmptyErrorViewKt {
        /**
         * Content for a button row: a refresh icon followed by the localized refresh label in
         * subtitle2 style. The icon has a null content description, which marks it as decorative
         * since the text next to it carries the meaning.
         */
        val `refreshIconLambda`: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Outlined.Refresh,
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.refresh), style =
                    MaterialTheme.typography.subtitle2
            )
        }
        /**
         * Renders FmaEmptyErrorView with fixed literal texts and empty callbacks, so tapping Buy
         * or refresh has no effect.
         */
        val `headerErrorViewLambda`: @Composable () -> Unit = {
            FmaEmptyErrorView(
                viewState = FmaEmptyViewState(
                    header = "Header",
                    subHeader = "Subheader",
                    actionButtonLabel = "Buy",
                    onActionButtonClicked = {},
                    onRefreshClicked = {},
                ),
            )
        }
    }
}
