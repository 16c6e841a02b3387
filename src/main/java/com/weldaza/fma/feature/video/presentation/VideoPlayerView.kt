package com.weldaza.fma.feature.video.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the player screen is given: the video, its stream, length and titles. */
@Parcelize
data class VideoPlayerView(
    val videoId: String,
    val streamToken: String,
    val playbackToken: String,
    val duration: Long,
    val durationInSecond: Long,
    val label: String,
    val teacherName: String,
) : Parcelable
