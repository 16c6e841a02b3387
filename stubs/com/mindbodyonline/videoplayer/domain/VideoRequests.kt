// Stand-in for the maker's library (com.mindbodyonline.videoplayer.domain), not available here.
package com.mindbodyonline.videoplayer.domain

/** The videos of the studio [studioId] to ask for, at most [classLimit]. */
data class VideoRequestParams(val studioId: Long, val classLimit: Int)

class FetchConfig {
    /** [forceRefresh]: ask the server even when the videos are cached. */
    data class Options(val forceRefresh: Boolean = false)
}

sealed class RepositoryResult {
    object Success : RepositoryResult()

    data class Failure(val error: Throwable) : RepositoryResult()
}

/** Which studio's videos the app shows; the app implements it. */
interface VirtualWellnessStudioSelectionService {
    suspend fun getSelectedStudioId(): Long
}
