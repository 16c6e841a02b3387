/*
 * Maps remote video module data to a VideoModuleEntity, replacing missing text with empty strings
 * and a missing duration with zero.
 */
package app.mapping3

import app.model.VideoModuleEntity
import app.video.Difficulty
import com.weldaza.fma.core.data.remote.model.VideoModuleData
import java.util.Locale

/**
 * Difficulty.of receives both the difficulty lowercased in the default locale and the raw value,
 * and imageUrl passes through even when null.
 */
fun VideoModuleData.toVideoModule() =
    VideoModuleEntity(
        videoId = this.videoId ?: "",
        imageUrl = this.imageUrl,
        difficulty = Difficulty.of(this.difficulty?.lowercase(Locale.getDefault()), this.difficulty),
        title = this.title ?: "",
        instructorName = this.instructorName ?: "",
        categoryName = this.categoryName ?: "",
        durationInSeconds = this.durationInSeconds ?: 0L,
    )
