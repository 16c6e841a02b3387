/*
 * Builds a graphics-layer block that gives one pager page a 3D flip: the page turns about a
 * vertical edge by an angle that grows with its distance from the scroll position.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.util.lerp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import kotlin.math.abs

/**
 * Page graphics layer block
 */
@ExperimentalPagerApi
internal class PromoPagerPromoPagerClosure6x2x1x1(
    private val horizontalPager: PagerScope,
    private val page: Int,
    private val pagerState: PagerState,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val pageOffset = horizontalPager.calculateCurrentOffsetForPage(page)

        // A page exactly at rest keeps its layer unchanged, so settled pages are drawn flat.
        if (pageOffset != 0.0f) {
            graphicsLayer.cameraDistance = 20 * graphicsLayer.density

            val shouldFlipStart = horizontalPager.currentPage < page
            val shouldFlipStop = pagerState.currentPage == page && pageOffset < 0.0f
            val shouldFlipLeft = shouldFlipStart || shouldFlipStop

            //Rotate around the left edge if this page lies after the current page or is the current page moving left
            graphicsLayer.transformOrigin = TransformOrigin(
                if (shouldFlipLeft) 0f else 1f,
                0.5f
            )

            // The angle is proportional to the offset and capped at one page: an offset of -0.5 on
            // a left-flipping page gives 45 degrees, and larger offsets stay at 90.
            graphicsLayer.rotationY = lerp(
                start = 0f,
                stop = if (shouldFlipLeft) 90f else -90f,
                fraction = abs(pageOffset).coerceIn(0f, 1f),
            )
        }
    }

}
