package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs

/** The video details screen's arguments: the video, whether its toolbar closes the screen, whether an activity of its own hosts it. */
data class VideoNavGraph(
    val videoId: String?,
    val showClose: Boolean = false,
    val isActivity: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("video_id", videoId)
        putBoolean("showClose", showClose)
        putBoolean("isActivity", isActivity)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoNavGraph {
            require(bundle.containsKey("video_id")) { "Required argument \"video_id\" is missing" }
            return VideoNavGraph(bundle.getString("video_id"), bundle.getBoolean("showClose"), bundle.getBoolean("isActivity"))
        }
    }
}
