/*
 * Keeps each composable lambda as a single shared instance, so it is reused rather than rebuilt.
 * lambda5 builds the pager preview by passing the toolbar preview lambda and the pager preview
 * lambda to PromoPagerLayout.
 */
package com.weldaza.fma.feature.home.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.home.presentation.composables.PromoPagerPreview
import com.weldaza.fma.feature.home.presentation.composables.PromoPagerToolbarPreview

// Composable lambdas shared by the promos pager screen.
object ComposableSingletonsPromosPagerActivity {
    /**
     * lambda1 and lambda2 draw nothing.
     */
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable (PaddingValues) -> Unit = {}

    val lambda3: @Composable () -> Unit = {
        PromoPagerToolbarPreview()
    }

    /**
     * The padding it receives is not applied to the preview.
     */
    val lambda4: @Composable (PaddingValues) -> Unit = {
        PromoPagerPreview()
    }

    val lambda5: @Composable () -> Unit = {
        PromoPagerLayout(
            lambda3,
            lambda4,
        )
    }
}
