// Stand-in for the maker's library (com.mindbodyonline.videoplayer.domain), not available here.
package com.mindbodyonline.videoplayer.domain

/** Where a video's playback can resume: at its start, at a position, not at all (it was watched to the end). */
abstract class ReadyState {
    open val videoId: String? = null

    data class ReadyStateAtStart(override val videoId: String) : ReadyState()

    data class ReadyStateWithPosition(override val videoId: String, val durationMillis: Long) : ReadyState()

    data class ReadyStateError(override val videoId: String) : ReadyState()

    object ReadyStateLoading : ReadyState()
}
