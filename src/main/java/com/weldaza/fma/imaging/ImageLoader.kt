package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/**
 * The app's image requests (Glide's generated API is named so; its annotation processor is not in the build):
 * `with(context).load(url)`, options, then `into(view)`. The initials placeholder art stays with the imaging parts left
 * out: [Request.initialsPlaceholder] crops the image to a circle.
 */
object ImageLoader {
  @JvmStatic
  fun with(context: Context) = Loader(context)

  class Loader(private val context: Context) {
    fun load(url: String?) = Request(Glide.with(context).load(url))
  }

  class Request(private var request: RequestBuilder<Drawable>) {
    fun initialsPlaceholder(context: Context, initials: String) = apply { request = request.circleCrop() }

    fun apply(options: RequestOptions) = apply { request = request.apply(options) }

    fun into(view: ImageView) {
      request.into(view)
    }
  }
}
