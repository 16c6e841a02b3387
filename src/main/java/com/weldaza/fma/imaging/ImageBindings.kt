@file:JvmName("ImageBindings")

package com.weldaza.fma.imaging

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.weldaza.reformfittrainingclub.R
import display.dpToPx

/**
 * [BindingAdapter] for image loading.
 *
 * The `imageCropType` attribute selects how the image is loaded:
 * - `"circleCrop"` — circle-cropped image
 * - `"centerInside"` — scaled-to-fit image
 * - `"profileInitials"` — image with the initials placeholder options
 * - `"centerCrop"` or any other value — center-cropped image
 */
@BindingAdapter(
    value = ["imageUrl", "imageInitials", "imageCropType", "imagePlaceholder", "imageSizeDp"],
    requireAll = false
)
/**
 * With requireAll = false, any attribute may be absent and arrives as null. A null url still runs
 * the request, so the placeholder is shown.
 */
fun ImageView.bindImage(
    url: String?,
    initials: String?,
    cropType: String?,
    placeholder: Drawable?,
    sizeDp: Int?
) {
    // A null size skips override(), and Glide then sizes the load from the view.
    val sizePx = sizeDp?.let { dp ->
        val displayMetrics = resources.displayMetrics
        displayMetrics.dpToPx(dp)
    }
    // A null or unknown cropType falls through to center crop.
    when (cropType) {
        "circleCrop" -> loadCircleCrop(url, placeholder, sizePx)
        "centerInside" -> loadCenterInside(url, placeholder, sizePx)
        "profileInitials" -> loadInitials(url, initials, sizePx)
        "centerCrop" -> loadCenterCrop(url, placeholder, sizePx)
        else -> loadCenterCrop(url, placeholder, sizePx)
    }
}

/**
 * Applies a placeholder drawable to the Glide request builder. If [placeholder] is null,
 * the default profile silhouette is used.
 */
private fun applyPlaceholder(
    request: RequestBuilder<Drawable>,
    placeholder: Drawable?
): RequestBuilder<Drawable> = if (placeholder == null) {
    // A missing placeholder falls back to the profile silhouette in every non-initials mode.
    request.placeholder(R.drawable.profile_silhouette)
} else {
    request.placeholder(placeholder)
}

/** Loads the image as a center-cropped bitmap. */
fun ImageView.loadCenterCrop(url: String?, placeholder: Drawable?, size: Int?) {
    val adjustedGlideRequest = Glide.with(context)
        .load(url)
        .centerCrop()
        .let { applyPlaceholder(it, placeholder) }
    if (size != null) {
        // A single value sets both width and height, so the decoded image is square at size
        // pixels.
        adjustedGlideRequest.override(size)
    }
    adjustedGlideRequest.into(this)
}

/** Loads the image as a scaled-to-fit bitmap. */
fun ImageView.loadCenterInside(url: String?, placeholder: Drawable?, size: Int?) {
    val adjustedGlideRequest = Glide.with(context)
        .load(url)
        .centerInside()
        .let { applyPlaceholder(it, placeholder) }
    if (size != null) {
        adjustedGlideRequest.override(size)
    }
    adjustedGlideRequest.into(this)
}

/** Loads the image as a circle-cropped bitmap. */
fun ImageView.loadCircleCrop(url: String?, placeholder: Drawable?, size: Int?) {
    val adjustedGlideRequest = Glide.with(context)
        .load(url)
        .circleCrop()
        .let { applyPlaceholder(it, placeholder) }
    if (size != null) {
        adjustedGlideRequest.override(size)
    }
    adjustedGlideRequest.into(this)
}

/** Loads the image with the initials placeholder options and a cross-fade. */
fun ImageView.loadInitials(url: String?, initials: String?, size: Int?) {
    val adjustedGlideRequest = ImageLoader.with(context)
        .load(url)
    // The size is set before the initials options, so the circle crop with border is fitted to it.
    if (size != null) {
        adjustedGlideRequest.override(size)
    }
    adjustedGlideRequest
        .applyInitialsPlaceholder(context, initials ?: "")
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}
