/*
 * Adapts a composable promo item preview into a function value that takes promos, a state and a
 * pause callback, with the region fixed when the object is built.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import com.weldaza.fma.model.Promo
import com.google.accompanist.pager.ExperimentalPagerApi
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Promo pager preview content
 */
@ExperimentalCoroutinesApi
@ExperimentalComposeUiApi
@ExperimentalFoundationApi
@ExperimentalPagerApi
@ExperimentalMaterialApi
internal class PromoPagerPromoPagerPreviewClosure1x1(
    private val region: String,
) : @Composable (List<Promo>, PromoState, (Boolean) -> Unit) -> Unit {

    @Composable
    override fun invoke(
        promos: List<Promo>,
        state: PromoState,
        onPause: (Boolean) -> Unit,
    ) {
        // The stored region comes first, followed by the call's own arguments in the order they
        // arrived.
        PromoItemPreview(region, promos, state, onPause)
    }

}
