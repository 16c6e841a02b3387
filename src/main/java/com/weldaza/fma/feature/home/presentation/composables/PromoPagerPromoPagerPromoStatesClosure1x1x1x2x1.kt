/*
 * Packages a suspend action that calls scrollToPreviousPage with the captured pager state and
 * close callback, so it can be passed around as a function value; its scope argument goes unused.
 */
package com.weldaza.fma.feature.home.presentation.composables

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Scroll to previous page action
 */
@ExperimentalPagerApi
internal class PromoPagerPromoPagerPromoStatesClosure1x1x1x2x1(
    private val pagerState: PagerState,
    private val onClose: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scrollToPreviousPage(
            pagerState = pagerState,
            onClose = onClose,
        )
    }
}
