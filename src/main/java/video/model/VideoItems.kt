package video.model

/** A video's difficulty as shown: its [label] and the [color] of its mark. */
sealed class VideoDifficulty(val label: String, val color: Int) {
    class Beginner(label: String, color: Int) : VideoDifficulty(label, color)
    class Intermediate(label: String, color: Int) : VideoDifficulty(label, color)
    class Advanced(label: String, color: Int) : VideoDifficulty(label, color)
    class AllLevels(label: String, color: Int) : VideoDifficulty(label, color)
    object Unknown : VideoDifficulty("", 0)
}

/** A video as its details screen shows it. */
data class VideoListItem(
    val difficulty: VideoDifficulty,
    val className: String,
    val instructorName: String,
    val duration: String,
    val description: String,
    val downloadLink: String?,
)

/** A video as the lists show it. */
data class VideoDetailItem(
    val difficulty: VideoDifficulty,
    val className: String,
    val instructorName: String,
    val videoDuration: String,
    val description: String,
    val durationString: String,
    val imageUrl: String? = null,
)
