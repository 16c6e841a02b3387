/*
 * Lays out the promo pager as a Scaffold with the toolbar as its top bar on the theme's primary
 * colour, passing the Scaffold's inner padding to the content.
 */
package com.weldaza.fma.feature.home.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

@Composable
fun PromoPagerLayout(
    toolbar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit = {},
) {
    Scaffold(
        topBar = toolbar,
        backgroundColor = MaterialTheme.colors.primary,
        content = content
    )
}
