package video

/** An on-demand video class of the studio; [playbackToken] is the stream the player plays. */
data class ClassDetail(
    val id: String,
    val className: String,
    val description: String?,
    val instructorName: String,
    val category: VideoCategory,
    val difficulty: Difficulty,
    val durationSeconds: Long,
    val imageUrl: String?,
    val playbackToken: String,
    val downloadLink: String? = null,
) {
    val duration: Long get() = durationSeconds
}
