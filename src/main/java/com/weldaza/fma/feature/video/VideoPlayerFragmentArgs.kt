/*
 * Carries the VideoPlayerView to play, as a Parcelable in a Bundle under "videoPlayerView".
 * fromBundle reads it back and fails when it is absent.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.video.presentation.VideoPlayerView

/** The player's argument: the video it plays. */
data class VideoPlayerFragmentArgs(val videoPlayerView: VideoPlayerView) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("videoPlayerView", videoPlayerView) }

    companion object {
        /**
         * BundleCompat.getParcelable takes the class, so it can use the typed lookup on newer
         * Android versions.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPlayerFragmentArgs = VideoPlayerFragmentArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "videoPlayerView", VideoPlayerView::class.java)) { "Required argument \"videoPlayerView\" is missing" }
        )
    }
}
