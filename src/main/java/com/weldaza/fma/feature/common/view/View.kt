package com.weldaza.fma.feature.common.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible

/** Widens the touch area of this view to at least [minSize] pixels each way, through its parent. */
fun View.setMinTouchArea(minSize: Int) {
    val parent = parent as? View ?: return
    parent.post {
        val area = Rect().also(::getHitRect)
        val extraWidth = ((minSize - area.width()) / 2).coerceAtLeast(0)
        val extraHeight = ((minSize - area.height()) / 2).coerceAtLeast(0)
        area.inset(-extraWidth, -extraHeight)
        parent.touchDelegate = TouchDelegate(area, this)
    }
}

fun View.setOnClick(action: (View) -> Unit) = setOnClickListener(action)

/** An animation that fades this view out and [other] in; at its end only [other] is shown. */
fun View.crossFadeTo(other: View): AnimatorSet = AnimatorSet().apply {
    playTogether(ObjectAnimator.ofFloat(this@crossFadeTo, View.ALPHA, 0f), ObjectAnimator.ofFloat(other, View.ALPHA, 1f))
    doOnStart { other.isVisible = true }
    doOnEnd { this@crossFadeTo.isVisible = false }
}
