/*
 * Converts the video details argument to and from a Bundle under the key video_id, which toBundle
 * and fromBundle must both use.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoDetailsActivityArgs(
    val videoId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("video_id", this.videoId)
        return __outBundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailsActivityArgs {
            bundle.setClassLoader(VideoDetailsActivityArgs::class.java.classLoader)
            val __videoId : String?
            if (bundle.containsKey("video_id")) {
                // The key is required, but its value may be null because videoId is nullable; only
                // a missing key throws.
                __videoId = bundle.getString("video_id")
            } else {
              throw IllegalArgumentException("Required argument \"video_id\" is missing and does not have an android:defaultValue")
            }
            return VideoDetailsActivityArgs(__videoId)
        }
    }
}
