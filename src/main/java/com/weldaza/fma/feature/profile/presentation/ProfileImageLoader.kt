package com.weldaza.fma.feature.profile.presentation

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the user's profile photo into an image view, cropped to a circle. */
object ProfileImageLoader {
    fun load(userState: ProfileUiState, imageView: ImageView) {
        Glide.with(imageView).load(userState.photoUrl).circleCrop().into(imageView)
    }
}
