/*
 * Wraps a PagerState as a function that reports, on each call, whether the pager is currently
 * scrolling.
 */
package com.weldaza.fma.feature.home.presentation.composables

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * Scroll in progress provider
 */
@ExperimentalPagerApi
internal class PromoPagerPromoPagerClosure5x1x1(private val pagerState: PagerState) : () -> Boolean {
    override fun invoke(): Boolean = pagerState.isScrollInProgress
}
