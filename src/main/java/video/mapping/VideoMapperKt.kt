/*
 * Builds the list, detail and player views of a ClassDetail. The list and detail items share the
 * difficulty mapping and instructor line, and both format durationSeconds with
 * DateUtils.formatElapsedTime. The detail item also adds formatDuration text and the image URL.
 * The player view copies fields without needing a Context.
 */
package video.mapping

import android.content.Context
import android.text.format.DateUtils.formatElapsedTime
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import util.time.formatDuration
import video.ClassDetail
import video.model.VideoDetailItem
import video.model.VideoListItem

/**
 * Blank instructor or category names are dropped before joining with a bullet, so "Coach" and
 * "Yoga" give "Coach • Yoga" and a blank category gives "Coach". A duration of 125 seconds shows
 * as "02:05".
 */
fun ClassDetail.toVideoListItem(context: Context) = VideoListItem(
    difficulty = difficulty.toVideoDifficulty(context),
    className = className,
    instructorName = listOf(instructorName, category.name).filter(String::isNotBlank)
        .joinToString(separator = " \u2022 "),
    duration = formatElapsedTime(durationSeconds),
    description = description.orEmpty(),
    downloadLink = downloadLink
)

fun ClassDetail.toVideoDetailItem(context: Context) = VideoDetailItem(
    difficulty = difficulty.toVideoDifficulty(context),
    className = className,
    instructorName = listOf(instructorName, category.name).filter(String::isNotBlank)
        .joinToString(separator = " \u2022 "),
    videoDuration = formatElapsedTime(durationSeconds),
    description = description.orEmpty(),
    durationString = formatDuration(durationSeconds),
    imageUrl = imageUrl
)

/**
 * streamToken is taken from the description, with null becoming an empty string.
 */
fun ClassDetail.toVideoPlayerView() =
    VideoPlayerView(
        videoId = id,
        streamToken = description.orEmpty(),
        playbackToken = playbackToken,
        duration = duration,
        durationInSecond = durationSeconds,
        label = className,
        teacherName = instructorName,
        imageUrl = imageUrl
    )
