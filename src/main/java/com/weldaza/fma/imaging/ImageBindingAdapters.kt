package com.weldaza.fma.imaging

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import display.dpToPx

/** The layouts' image loading: [url] into [view], circle-cropped for [cropType] "circleCrop", [sizeDp] square; [placeholder] while loading or without an image. */
object ImageBindingAdapters {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, initials: String?, cropType: String?, placeholder: Drawable?, sizeDp: Int) {
        val request = Glide.with(view).load(url).placeholder(placeholder).error(placeholder)
            .override(view.resources.displayMetrics.dpToPx(sizeDp))
        (if (cropType == "circleCrop") request.circleCrop() else request.centerCrop()).into(view)
    }
}
