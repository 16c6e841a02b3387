package com.weldaza.fma.feature.common.view

import android.os.SystemClock
import android.view.View

/** Runs [event] on a click, ignoring clicks that follow the last one within half a second (double taps). */
fun View.setOnSafeClickListener(event: (View) -> Unit) {
    var next = Long.MIN_VALUE
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now >= next) {
            next = now + 500
            event(view)
        }
    }
}
