package com.weldaza.fma.views.widgets

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/** Layers of one icon, each tinted on its own: the first with the primary colour, the second the secondary, the third the tertiary. */
class LayeredDrawable(layers: Array<Drawable?>) : LayerDrawable(layers) {

  fun setPrimaryColor(color: Int) = tint(0, color)

  fun setSecondaryColor(color: Int) = tint(1, color)

  fun setTertiaryColor(color: Int) = tint(2, color)

  private fun tint(index: Int, color: Int) {
    if (index < numberOfLayers) getDrawable(index)?.mutate()?.setTint(color)
  }
}
