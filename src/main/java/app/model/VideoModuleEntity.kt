/*
 * Fields for one video; imageUrl is the only nullable field, and durationInSeconds holds the
 * length in whole seconds.
 */
package app.model

import androidx.compose.runtime.internal.StabilityInferred
import video.Difficulty

@StabilityInferred(parameters = 0)
data class VideoModuleEntity(
    val videoId: String,
    val imageUrl: String?,
    val difficulty: Difficulty,
    val title: String,
    val instructorName: String,
    val categoryName: String,
    val durationInSeconds: Long
)
