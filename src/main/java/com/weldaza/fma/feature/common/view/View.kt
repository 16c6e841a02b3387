package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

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
