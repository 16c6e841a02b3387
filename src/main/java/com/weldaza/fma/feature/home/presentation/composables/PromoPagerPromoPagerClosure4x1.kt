/*
 * Wraps a PagerState as a zero-argument function that reads its current page each time it is
 * called.
 */
package com.weldaza.fma.feature.home.presentation.composables

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * Current page provider
 */
@ExperimentalPagerApi
internal class PromoPagerPromoPagerClosure4x1(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
