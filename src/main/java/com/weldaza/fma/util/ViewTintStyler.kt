package com.weldaza.fma.util

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

/** Tints views with a color the code picks at run time. */
object ViewTintStyler {
    @JvmStatic
    fun applyTint(view: View, color: Int) = ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
}
