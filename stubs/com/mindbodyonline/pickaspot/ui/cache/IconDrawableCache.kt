// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui.cache (not available here).
package com.mindbodyonline.pickaspot.ui.cache

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import com.mindbodyonline.pickaspot.ui.Icon

/** Spot icon drawables by URL, at most [cacheSize] bytes of them (estimated as 4 bytes a pixel). */
abstract class IconDrawableCache(cacheSize: Int) {
    protected val drawableCache = object : LruCache<String, Drawable>(cacheSize) {
        override fun sizeOf(key: String, value: Drawable) = maxOf(1, value.intrinsicWidth * value.intrinsicHeight * 4)
    }

    abstract fun getDrawable(icon: Icon?): Drawable

    companion object {
        val TRANSPARENT: Drawable get() = ColorDrawable(Color.TRANSPARENT)
    }
}
