/*
 * Shows a view-more button under a line-capped text view only when the text overflows, and expands
 * the text on tap. The cap is set first, and a background check then sets the button's initial
 * visibility. Each text replacement re-measures the incoming text and collapses again. A tap
 * removes the cap after a delay. Both of these paths end in applyState, which sets visibility and
 * maxLines and can animate through the parent.
 */
package com.weldaza.fma.feature.common.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.databinding.DescriptionBinding
import com.weldaza.reformfittrainingclub.R
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as setOnClickWithDelay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Forwards the binding's textView and moreButton. The collapsed cap defaults to an integer
 * resource, and both callbacks default to no-ops.
 */
internal fun DescriptionBinding.setupReadMoreButton(
    lifecycleOwner: LifecycleOwner,
    maxLinesWhenCollapsed: Int = root.resources.getInteger(R.integer.view_more_default_max_lines),
    animateChanges: Boolean = true,
    afterButtonClick: (view: TextView, button: View) -> Unit = { _, _ -> },
    onTextClick: (view: TextView, button: View) -> Unit = { _, _ -> }
) {
    textView.withViewMoreButton(
        lifecycleOwner = lifecycleOwner,
        button = moreButton,
        maxLinesWhenCollapsed = maxLinesWhenCollapsed,
        afterButtonClick = afterButtonClick,
        animateChanges = animateChanges,
        onTextClick = onTextClick
    )
}

/**
 * The checks run in the owner's lifecycleScope through launchWhenStarted, so they suspend while
 * the owner is below the started state.
 */
fun ReplaceableTextView.withViewMoreButton(
    lifecycleOwner: LifecycleOwner,
    button: View,
    maxLinesWhenCollapsed: Int,
    animateChanges: Boolean,
    afterButtonClick: (view: TextView, button: View) -> Unit,
    onTextClick: (view: TextView, button: View) -> Unit
) {
    this.maxLines = maxLinesWhenCollapsed
    val lifecycleScope = lifecycleOwner.lifecycleScope
    lifecycleScope.launchWhenStarted {
        var ellipsized = false
        // Only the boolean crosses back from Dispatchers.Default. The visibility write runs after
        // withContext returns, on the scope's dispatcher.
        withContext(Dispatchers.Default) { ellipsized = isEllipsized() }
        button.visibility = when (ellipsized) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    setOnClick {
        onTextClick(this@withViewMoreButton, button)
    }
    // The dimension is truncated to whole pixels.
    val minHeightSize = resources.getDimension(R.dimen.min_touch_area).toInt()
    button.setMinTouchArea(minHeightSize)
    button.setOnClickWithDelay {
        // Int.MAX_VALUE lifts the cap. isExpanded defaults to animateChanges, so this path
        // animates only when animation was requested.
        val afterSkipShowMoreRunnable = Runnable {
            applyState(
                view = this@withViewMoreButton,
                button = button,
                animateChanges = animateChanges,
                maxLines = Int.MAX_VALUE,
                showButton = false
            )
            afterButtonClick(this@withViewMoreButton, button)
        }
        // The expansion and afterButtonClick run 100 ms after the tap, with the callback after the
        // new state.
        postDelayed(afterSkipShowMoreRunnable, 100)
    }

    // The incoming text is measured, not the current one; a null replacement counts as empty.
    doBeforeTextReplaced { _, new ->
        lifecycleScope.launchWhenStarted {
            awaitLayout()
            // The metrics come from this view, so the precomputed text uses its own text settings.
            val precomputedText = PrecomputedTextCompat.create(
                new ?: "",
                TextViewCompat.getTextMetricsParams(this@withViewMoreButton)
            )
            // hasEllipsis on a layout built with the collapsed cap alone decides whether the
            // button shows.
            val staticLayout = createLayout(precomputedText, maxLinesWhenCollapsed)
            val hasEllipsis = staticLayout.hasEllipsis()
            // isExpanded is false here, so collapsing never animates, even with animateChanges
            // set.
            applyState(
                view = this@withViewMoreButton,
                button = button,
                animateChanges = animateChanges,
                maxLines = maxLinesWhenCollapsed,
                showButton = hasEllipsis,
                isExpanded = false
            )
        }
    }
}

/**
 * Omitted arguments keep the view's current maxLines and button visibility.
 */
private fun applyState(
    view: ReplaceableTextView,
    button: View,
    animateChanges: Boolean,
    maxLines: Int = view.maxLines,
    showButton: Boolean = button.visibility == View.VISIBLE,
    isExpanded: Boolean = animateChanges
) {
    // The transition runs only when the last flag is set; animateChanges only supplies its default
    if (isExpanded) {
        val transition = AutoTransition().apply {
            interpolator = FastOutLinearInInterpolator()
            duration = 200L
        }
        val parent = view.parent
        // A parent that is not a ViewGroup skips the animation, but the changes below still apply.
        // The transition starts before those changes so it animates them.
        when (parent) {
            is ViewGroup -> TransitionManager.beginDelayedTransition(parent, transition)
        }
    }
    button.visibility = when (showButton) {
        true -> View.VISIBLE
        false -> View.GONE
    }
    // With a cap of 3 already set, collapsing to 3 skips the setter.
    if (view.maxLines != maxLines) {
        view.maxLines = maxLines
    }
}
