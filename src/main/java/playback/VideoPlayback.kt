package playback

/** Where the video [videoId] is: [positionMillis] into its [durationMillis]. */
data class CachedResult(val videoId: String, val positionMillis: Long = 0, val durationMillis: Long = 0)

data class TimeRange(val startMillis: Long, val endMillis: Long)
