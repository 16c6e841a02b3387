/*
 * Looks up the stored playback state of a cached video by its video id. A null CachedResult throws
 * IllegalStateException.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.model.AsyncFunction
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import com.mindbodyonline.videoplayer.domain.ReadyState
import playback.CachedResult

/** Where the video was left off the last time it played. */
class GetLastKnownVideoState(private val virtualWellnessRepository: VirtualWellnessRepository) :
    AsyncFunction<CachedResult, ReadyState> {

    override suspend fun invoke(params: CachedResult?): ReadyState {
        val videoId = checkNotNull(params) { "No video provided" }.videoId
        // Only the videoId of the cached result is used.
        return virtualWellnessRepository.getVideoState(videoId)
    }
}
