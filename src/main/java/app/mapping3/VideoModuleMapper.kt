package app.mapping3

import app.model.VideoModuleEntity
import app.video.Difficulty
import com.weldaza.fma.core.data.remote.model.VideoModuleData
import java.util.Locale

fun VideoModuleData.toVideoModule() =
    VideoModuleEntity(
        id = this.videoId ?: "",
        thumbnailUrl = this.imageUrl,
        difficulty = Difficulty.of(this.difficulty?.lowercase(Locale.getDefault()), this.difficulty),
        name = this.title ?: "",
        instructor = this.instructorName ?: "",
        category = this.categoryName ?: "",
        durationInSeconds = this.durationInSeconds ?: 0L,
    )
