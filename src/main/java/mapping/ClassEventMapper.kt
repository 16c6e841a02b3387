/*
 * Builds a ClassDetail from a VideoModuleEntity by copying the fields the two types share.
 */
package mapping

import app.model.VideoModuleEntity
import video.ClassDetail
import video.VideoCategory

/**
 * The description, the playback token and the category id have no source here and become empty
 * strings; only the category name is carried over.
 */
fun VideoModuleEntity.toCalendarEvent(): ClassDetail {
    return ClassDetail(
        id = videoId,
        durationSeconds = durationInSeconds,
        description = "",
        difficulty = difficulty,
        imageUrl = imageUrl,
        instructorName = instructorName,
        playbackToken = "",
        category = VideoCategory(
            id = "",
            name = categoryName,
            description = "",
        ),
        className = title
    )
}
