package com.weldaza.fma.feature.video.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the player screen is given: the video, its stream ([playbackToken]: the media's URL), length, titles and thumbnail. */
@Parcelize
data class VideoPlayerView(
    val videoId: String,
    val streamToken: String,
    val playbackToken: String,
    val duration: Long,
    val durationInSecond: Long,
    val label: String,
    val teacherName: String,
    val imageUrl: String? = null,
) : Parcelable {
    /** Width to height: the studio's videos are landscape (the API names no size). */
    val aspectRatio: Float get() = 16f / 9f
}
