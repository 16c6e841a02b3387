/*
 * Shows one promo from a list, chosen by the index in a PromoState, with a loading spinner beneath
 * the image and an optional title strip over its bottom edge. Touches split by duration:
 * ACTION_DOWN starts a coroutine job, and ACTION_UP either cancels that job and runs a closure for
 * the tapped side, or ends a long press through onPause(false). The measured width, the long-press
 * flag and the pending job are remembered state shared by the layout callback and the touch
 * handler. A themed preview wrapper renders one sample promo.
 */
package com.weldaza.fma.feature.home.presentation.composables

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.weldaza.fma.model.Promo
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.composethemeadapter.MdcTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Renders nothing when promos is empty; otherwise state.index must lie within promos, because it
 * indexes the list for both the image url and the title.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PromoItem(
    region: String,
    promos: List<Promo> = listOf(),
    state: PromoState = PromoState(),
    onPause: (Boolean) -> Unit = {}
) {
    if (promos.isNotEmpty()) {
        val coroutineScope = rememberCoroutineScope()
        val url = promos[state.index].url
        // Coil keeps this painter across recompositions and crossfades to the new image when
        // state.index selects a different url.
        val painter = rememberImagePainter(
            data = url,
            builder = {
                crossfade(true)
            }
        )
        // Holds the last measured pixel width, which stays 0 until the first layout pass; a tap
        // before then compares against 0, so it always takes the right-half branch.
        val width = remember {
            mutableStateOf(0)
        }
        val longPress = remember {
            mutableStateOf(false)
        }
        // Keeps the job launched on ACTION_DOWN so that a short press can cancel it on ACTION_UP.
        val longPressJob: MutableState<Job?> = remember {
            mutableStateOf(null)
        }
        Box {
            // Drawn first, so it sits behind the image: the spinner shows while the painter has
            // nothing to draw and is covered once the image fills the same area. With aspectRatio
            // 0.681, a width of 681 px gives a height of 1000 px.
            Box(modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.681f)
                .onGloballyPositioned { layoutCoordinates ->
                    width.value = layoutCoordinates.size.width
                }
                .align(Alignment.Center)
                .background(colorResource(id = R.color.promoTitleBackground))
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = colorResource(id = R.color.promoTitleTextColor)
                )
            }
            Image(
                painter = painter,
                contentDescription = stringResource(id = R.string.promo),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.68f)
                    .pointerInteropFilter(
                        onTouchEvent = { event ->
                            when (event.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    // The launched block receives onPause, region and longPress,
                                    // so what it does with the flag decides which ACTION_UP branch
                                    // runs.
                                    longPressJob.value = coroutineScope.launch {
                                        PromoItemPromoItemClosure2x3x1(onPause, region, longPress)(this)
                                    }
                                    // Claiming the down event lets this filter receive the
                                    // matching ACTION_UP.
                                    true
                                }
                                MotionEvent.ACTION_UP -> {
                                    // On an image 1080 px wide, a short press at x = 600 reaches
                                    // the half-width of 540 and runs the first launch; one at x =
                                    // 200 runs the second. Both closures receive only state.
                                    if (!longPress.value) {
                                        longPressJob.value?.cancel()
                                        // A short tap is handled by the half of the image it landed on
                                        if (event.x >= width.value / 2)
                                            coroutineScope.launch {
                                                PromoItemPromoItemClosure2x3x2(state)(this)
                                            }
                                        else
                                            coroutineScope.launch {
                                                PromoItemPromoItemClosure2x3x3(state)(this)
                                            }
                                    } else {
                                        // Ends a long press: onPause(false) is reported, and the
                                        // flag is cleared so the next press starts out as a short
                                        // one.
                                        onPause(false)
                                        longPress.value = false
                                    }
                                    true
                                }
                                else -> false
                            }
                        }),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
            )
            // The title strip lies over the lower edge of the image only while state.expanded is
            // true.
            if (state.expanded) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.promoTitleBackground))
                        .align(Alignment.BottomCenter)
                ) {
                    Text(
                        text = promos[state.index].title,
                        color = colorResource(id = R.color.promoTitleTextColor),
                        modifier = Modifier
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun PromoItemPreview(
    region: String = "preview",
    promos: List<Promo> = listOf(Promo("Stuff", "", "", "https://stuff.io", 0)),
    state: PromoState = PromoState(),
    onPause: (Boolean) -> Unit = {}
) {
    // MdcTheme builds the Compose Material theme from the context's MDC theme, so the resource
    // colors and Text render as they do in the app.
    MdcTheme {
        PromoItem(region, promos, state, onPause)
    }
}
