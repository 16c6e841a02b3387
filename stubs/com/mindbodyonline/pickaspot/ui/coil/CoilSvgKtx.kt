// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui.coil (not available here).
@file:JvmName("CoilSvgKtxKt")

package com.mindbodyonline.pickaspot.ui.coil

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.load

/** Shows the spot's icon at [url] (the placeholder until it loads, or when there is none). */
fun ImageView.loadSvg(url: String?, placeholderDrawableId: Drawable?) {
    setImageDrawable(placeholderDrawableId)
    if (url != null) load(url) { placeholder(placeholderDrawableId) }
}
