package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * The app's image requests (Glide's generated API is named so; its annotation processor is not in the build):
 * `with(context).load(url)`, options (those of [PlaceholderOptions] among them), then `into(view)`.
 */
object ImageLoader {
  @JvmStatic
  fun with(context: Context) = Loader(context)

  class Loader(private val context: Context) {
    fun load(url: String?) = Request(Glide.with(context).load(url))
  }

  @Suppress("UNCHECKED_CAST")
  class Request(private var request: RequestBuilder<Drawable>) {
    fun applyInitialsPlaceholder(context: Context, initials: String) = apply {
      request = PlaceholderOptions.applyInitialsPlaceholder(request, context, initials) as RequestBuilder<Drawable>
    }

    fun override(size: Int) = apply { request = request.override(size) }

    fun transition(options: DrawableTransitionOptions) = apply { request = request.transition(options) }

    fun apply(options: RequestOptions) = apply { request = request.apply(options) }

    fun into(view: ImageView) {
      request.into(view)
    }
  }
}
