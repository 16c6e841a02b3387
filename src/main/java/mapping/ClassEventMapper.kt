package mapping

import app.model.VideoModuleEntity
import app.video.ClassDetail
import app.video.VideoCategory
import java.util.Date

fun VideoModuleEntity.toCalendarEvent(): ClassDetail {
    return ClassDetail(
        id = videoId,
        classId = 0,
        duration = durationInSeconds,
        description = "",
        startDate = Date(),
        endDate = Date(),
        capacity = 0,
        level = difficulty,
        location = "",
        imageUrl = imageUrl,
        instructorName = "",
        maxReservations = 0,
        currentAvailability = 0,
        waitLesReservations = 0f,
        videoUrl = videoUrl,
        category = VideoCategory.Entry(
            id = "",
            name = categoryName,
            description = "",
        ),
        className = title
    )
}
