package tint

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import app.util.resolveColorAttr

/** Tints a text view's compound drawables (start, top, end, bottom) with the theme's color [colorAttribute]. */
fun Array<Drawable?>.tintCompoundDrawables(context: Context, @AttrRes colorAttribute: Int) {
  val color = context.resolveColorAttr(colorAttribute)
  forEach { it?.mutate()?.setTint(color) }
}
