/*
 * Maps a cached playback result to a ready state and stores it through the repository; a null
 * result stores nothing.
 */
package com.weldaza.fma.feature.video.domain.interactor

import playback.CachedResult
import app.model.AsyncFunction
import com.mindbodyonline.videoplayer.domain.ReadyState
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository

/**
 * Updates the last known state of the video based on the video metadata
 */

class UpdateLastKnownVideoState(private val virtualWellnessRepository: VirtualWellnessRepository) :
    AsyncFunction<CachedResult?, Unit> {

    override suspend fun invoke(param: CachedResult?) {
        param?.let {
            // The branches are tried in order. With a duration of 60000, a position of 8000 gives
            // the at-start state, 56000 reaches the 55000-and-above range and gives the error
            // state, and 30000 keeps its position.
            virtualWellnessRepository.updateVideoState(
                when (it.positionMillis) {
                    in 0..10000 -> ReadyState.ReadyStateAtStart(it.videoId)
                    in (it.durationMillis - 5000)..Int.MAX_VALUE -> ReadyState.ReadyStateError(it.videoId)
                    else -> ReadyState.ReadyStateWithPosition(it.videoId, it.positionMillis)
                }
            )
        }
    }

    companion object
}
