package com.weldaza.fma.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** The favourite star of a check box: filled in the theme's colorControlActivated when checked, outlined when not. */
object StarDrawableFactory {
  fun create(context: Context): Drawable {
    val color = TypedValue().also { context.theme.resolveAttribute(androidx.appcompat.R.attr.colorControlActivated, it, true) }.data
    val checked = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on)!!.mutate().apply { setTint(color) }
    return StateListDrawable().apply {
      addState(intArrayOf(android.R.attr.state_checked), checked)
      addState(intArrayOf(), ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_off))
    }
  }
}
