/*
 * Shows groups of promos as swipeable pages with a segmented progress bar that auto-plays each
 * promo for five seconds, plus optional caption and link buttons for the visible promo. A single
 * Animatable holds progress from 0 to 1 across the whole current group. Start requests bump a
 * counter that relaunches the animation effect, and stop requests save the current value so the
 * next start resumes from it. Page changes, scrolling, the caption toggle, the link round trip and
 * the promo content itself all pause or restart progress through one shared ProgressDelegate.
 */
package com.weldaza.fma.feature.home.presentation.composables

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.analytics.event.BreadcrumbName
import app.analytics.event.RegionName
import app.analytics.event.ViewName
import app.analytics.event.ActionNames
import tracking.logEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.PromoGroup2
import com.weldaza.fma.model.Promo
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.composethemeadapter.MdcTheme
import kotlinx.coroutines.launch

/**
 * Pages over promoGroups, keeping one PromoState per group in the same order, and passes each
 * page's promos, its state and a pause toggle to promoItem; onClose runs when paging goes past
 * either end.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PromoPager(
    region: String,
    promoGroups: List<PromoGroup2> = emptyList(),
    initialPage: Int = 0,
    onGroupChange: (groupId: Long) -> Unit = {},
    onClose: () -> Unit = {},
    promoItem: @Composable (
        promos: List<Promo>,
        promoState: PromoState,
        togglePause: (feature: Boolean) -> Unit
    ) -> Unit
) {
    // An empty list renders nothing, which also keeps every later index into the groups in range.
    if (promoGroups.isEmpty()) return
    val scope = rememberCoroutineScope()
    // Progress through the whole current group, not one promo; segment boundaries fall at
    // multiples of 1/count.
    val progress = remember { Animatable(0f) }
    val pagerState = rememberPagerState(initialPage = initialPage)
    // Keeps the list from the first composition, so lookups by page keep using it across
    // recompositions.
    val promoGroupsRemembered = remember { promoGroups }
    var progressTrigger by remember { mutableStateOf(0) }
    // Non-zero only between a stop request and the next start, where it is used once and then
    // cleared.
    var pausedProgress by remember { mutableStateOf(0f) }


    //contains all the logic for managing
    //progress start/stop/pause/resume, instantiated once then passed into anything that might need
    //to start, stop, pause progress
    val progressDelegate by remember {
        mutableStateOf(
            ProgressDelegate(
                onRequestStart = { progressTrigger++ },
                onRequestStop = { currentProgress ->
                    pausedProgress = currentProgress
                    scope.launch {
                        // stop() suspends, so it runs in the composition scope rather than
                        // directly inside the callback.
                        progress.stop()
                    }
                },
                progress = { progress.value },
                animationIsRunning = { progress.isRunning }
            )
        )
    }

    //contains each page's state and the page turning callbacks
    val promoStates = remember {
        // size is the list's length before each add, so it equals the index of the group being
        // built; with three groups, count reads groups 0, 1 and 2 in turn.
        arrayListOf<PromoState>().apply {
            promoGroups.forEach { _ ->
                add(
                    PromoState(
                        count = promoGroups[size].promos.size,
                        //next and previous both need the capability of turning the page
                        next = { scope.launch { pagerState.scrollToNextPage(onClose) } },
                        previous = { scope.launch { pagerState.scrollToPreviousPage(onClose) } },
                        pause = { progressDelegate.reset() }
                    )
                )
            }
        }
    }

    // Link opens go through this launcher so that the return to this screen arrives as a result
    // callback.
    val linkActivity = rememberLauncherForActivityResult(
        // this is to get the "returned from link" to
        // kick off promo progress
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Resumes auto-play once the opened link activity returns.
        progressDelegate.setPaused(false)
    }

    //restarts on every start request and animates the progress of the current page from where
    // it left off
    LaunchedEffect(progressTrigger) {
        with(promoStates[pagerState.currentPage]) {
            // Fraction of the bar one promo covers; a group of 4 gives 0.25.
            val progressChunk = 1f.div(count)


            // A saved pause point wins; otherwise play starts at the current promo's boundary, so
            // index 1 of 4 starts at 0.25.
            val requestedProgress = pausedProgress.takeIf { it > 0f }
                ?: index.div(count.toFloat())

            // Each promo gets 5000 ms, scaled by what remains: count 4 from 0.25 gives 0.75 ×
            // 20000 = 15000 ms.
            val duration = ((1f - requestedProgress) * (count * 5000)).toInt()

            // Cleared so a later start without a fresh stop plays from the promo boundary instead
            // of an old pause point.
            pausedProgress = 0f

            // Jumps straight to the start point before animating, so the bar does not animate
            // backwards from its last value.
            progress.snapTo(requestedProgress)

            progress.animateTo(
                1f,
                animationSpec = tween(duration, easing = LinearEasing)
            ) {
                // Runs on every animation frame with the chunk size and the Animatable, inside the
                // current page's PromoState.
                promoProgressFrame(progressChunk, this)
            }
        }
    }

    //reports the group change and restarts the progress when the page changes
    LaunchedEffect(pagerState) {
        // snapshotFlow also emits the initial page, so the first composition reports the starting
        // group and starts progress too.
        snapshotFlow { pagerState.currentPage }
            .collect {
                onGroupChange(promoGroupsRemembered[it].groupId)
                progressDelegate.start()
            }
    }

    //pauses the progress while the pager is scrolling
    LaunchedEffect(pagerState) {
        // Emits false at first and then each time scrolling starts or ends, so progress pauses
        // during a drag and resumes when it settles.
        snapshotFlow { pagerState.isScrollInProgress }
            .collect {
                progressDelegate.setPaused(it)
            }
    }



    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The bar has one segment per promo in the visible group and draws the group-wide progress
        // value across them.
        SegmentedProgressIndicator(
            progress.value,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 16.dp)
                .fillMaxWidth(),
            progressStrokeColor = MaterialTheme.colors.onPrimary,
            backgroundStrokeColor = MaterialTheme.colors.onPrimary.let {
                // Same colour as the filled stroke at half opacity, used for the unfilled track.
                Color(it.red, it.green, it.blue, 0.5f)
            },
            progressStrokeWidth = 2.dp,
            progressSegments = promoGroupsRemembered[pagerState.currentPage].promos.size,
            gapSize = 4.dp
        )

        //the promo pager
        HorizontalPager(
            count = promoGroups.size,
            state = pagerState
        ) { page ->
            Box(modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.68f)
                .graphicsLayer {
                    // Applies a per-page layer transform computed from the pager scope, the page
                    // index and the pager state.
                    PromoPagerPromoPagerClosure6x2x1x1(this@HorizontalPager, page, pagerState)(this)
                }
            ) {
                // The content can pause or resume auto-play itself through the third argument.
                promoItem(
                    promoGroups[page].promos,
                    promoStates[page],
                    { progressDelegate.setPaused(it) }
                )
            }
        }

        val page = pagerState.currentPage
        // The buttons act on the promo at the current page's index, looked up in the remembered
        // list.
        val promo = promoGroupsRemembered[page].promos[promoStates[page].index]
        Box(Modifier.fillMaxWidth()) {
            //the caption/link button
            if (promo.title.isNotEmpty()) {
                // Shown only for promos with a title; it toggles the expanded caption and keeps
                // progress paused while it is open, logging only when it opens.
                IconButton(
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(top = 8.dp, end = 16.dp),
                    onClick = {
                        promoStates[page].expanded = !promoStates[page].expanded
                        progressDelegate.setPaused(promoStates[page].expanded)
                        if (promoStates[page].expanded)
                            trackPromoInteraction(region, "Caption")
                    }
                ) {
                    ComposableSingletonsPromoPagerKtClosure()
                }
            }
            // Pauses before opening the link with ACTION_VIEW; the launcher result callback
            // resumes progress on return.
            if (promo.link.isNotEmpty()) {
                Button(
                    modifier = Modifier
                        .align(alignment = Alignment.TopCenter)
                        .padding(top = 8.dp),
                    border = BorderStroke(2.dp, MaterialTheme.colors.onPrimary),
                    colors = ButtonDefaults.buttonColors(
                        contentColor = MaterialTheme.colors.onPrimary
                    ),
                    onClick = {
                        progressDelegate.setPaused(true)
                        val link = promoGroupsRemembered[page].promos[promoStates[page].index].link
                        linkActivity.launch(Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse(link) })
                        trackPromoInteraction(region, "Link")
                    }
                ) {
                    ComposableSingletonsPromoPagerKtClosure2(this)
                }
            }
        }

    }

}

/**
 * Preview with one group holding one promo whose title and link are both non-empty, so both the
 * caption and link buttons appear.
 */
@Composable
fun PromoPagerPreview() {
    val region = "preview"
    MdcTheme {
        PromoPager(
            region = region,
            promoGroups = listOf(
                PromoGroup2(
                    promos = listOf(
                        Promo(
                            title = "Stuff",
                            url = "",
                            flurryId = "",
                            link = "https://stuff.io",
                            number = 0
                        )
                    ),
                    groupName = "",
                    groupId = 0L
                )
            ),
            promoItem = { promos, promoState, togglePause ->
                PromoItemPreview(region, promos, promoState, togglePause)
            }
        )
    }
}

/**
 * Logs a click for the given region; with view "Caption" the breadcrumb is "Promo Caption" and the
 * name is "promo-caption".
 */
private fun trackPromoInteraction(region: String, view: String) {
    logEvent(
        breadcrumb = BreadcrumbName.requireValue("Promo $view"),
        region = RegionName.requireValue(region),
        action = ActionNames.instance.click,
        name = ViewName.requireValue("promo-$view".lowercase())
    )
}

/**
 * Animates forward when a later page exists; on the last page, for example page 2 of 3, it calls
 * onLimit instead.
 */
private suspend fun PagerState.scrollToNextPage(onLimit: () -> Unit) {
    if (currentPage < (pageCount - 1))
        animateScrollToPage(currentPage + 1)
    else onLimit.invoke()
}

/**
 * Animates back when not on page 0; on the first page it calls onLimit instead.
 */
private suspend fun PagerState.scrollToPreviousPage(onLimit: () -> Unit) {
    if (currentPage > 0)
        animateScrollToPage(currentPage - 1)
    else onLimit.invoke()
}
