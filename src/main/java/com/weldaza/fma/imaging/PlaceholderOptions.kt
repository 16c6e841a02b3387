package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import avatar.InitialsDrawable
import com.bumptech.glide.request.BaseRequestOptions
import com.weldaza.reformfittrainingclub.R
import app.util.resolveColorAttr

/**
 * Factory functions for configuring Glide [BaseRequestOptions] with
 * loading placeholders and transformations.
 */
object PlaceholderOptions {
    /**
     * Applies a silhouette placeholder tinted with the border color while the image loads,
     * and a circle crop with a border in that color.
     */
    @JvmStatic
    fun applySilhouettePlaceholder(options: BaseRequestOptions<*>, context: Context, @ColorRes borderColorRes: Int): BaseRequestOptions<*> {
        // The cast requires profile_silhouette to be a layer-list, or this throws
        // ClassCastException.
        val placeholder = ContextCompat.getDrawable(context, R.drawable.profile_silhouette) as LayerDrawable
        // The layer-list must contain a layer with id background for the tint to apply.
        val background = placeholder.findDrawableByLayerId(R.id.background)
        // This takes a colour resource, while applyInitialsPlaceholder resolves a theme attribute
        // instead.
        val borderColor = ContextCompat.getColor(context, borderColorRes)
        val borderSize = context.resources.getDimension(R.dimen.photo_border_width)
        DrawableCompat.setTint(background, borderColor)
        return options
            .transform(CircleCropWithBorder(borderSize, borderColor))
            .placeholder(placeholder)
    }

    /**
     * Applies the default profile picture as placeholder, an initials drawable
     * when loading fails, and a circle crop with a border ring.
     */
    @JvmStatic
    fun applyInitialsPlaceholder(options: BaseRequestOptions<*>, context: Context, initials: String): BaseRequestOptions<*> {
        val borderColor = context.resolveColorAttr(R.attr.profilePicBorderColor)
        val borderSize = context.resources.getDimension(R.dimen.photo_border_width)
        // The transform applies to the loaded image only. The placeholder and the error drawable
        // are drawn as they are.
        return options
            .placeholder(R.drawable.profile_picture_default)
            .error(InitialsDrawable(context, initials))
            .transform(CircleCropWithBorder(borderSize, borderColor))
    }

    /**
     * Applies a video thumbnail placeholder for video photo bindings.
     * Sets the same [R.drawable.video_thumbnail_placeholder] as both the
     * loading placeholder and the error fallback.
     */
    @JvmStatic
    fun applyVideoThumbnailPlaceholder(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        // The same drawable serves both cases, so a failed load looks the same as one still in
        // progress.
        return options
            .placeholder(R.drawable.video_thumbnail_placeholder)
            .error(R.drawable.video_thumbnail_placeholder)
    }
}
