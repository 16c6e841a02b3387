/*
 * Sends a video play event through the virtual wellness repository and turns the repository's
 * Success or Failure into a Result2 that carries either the sent event or the repository's error.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.functional.Result2
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import com.mindbodyonline.videoplayer.domain.RepositoryResult
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import app.model.AsyncFunction

class SendVideoEvent(
    private val virtualWellnessRepository: VirtualWellnessRepository
) : AsyncFunction<VideoPlayEventEntity, Result2<VideoPlayEventEntity>> {
    override suspend fun invoke(param: VideoPlayEventEntity?): Result2<VideoPlayEventEntity> {
        // A null parameter throws IllegalStateException rather than producing a failure result.
        val event = param ?: error("No event provided")
        // A missing repository result is reported the same way as a missing event
        val result = virtualWellnessRepository.sendEvent(event) ?: error("No event provided")

        // Success is matched as a single value and Failure by type, so only Failure exposes an
        // error.
        return when (result) {
            RepositoryResult.Success -> {
                // INFO: Returning entity back as value
                Result2.success(event)
            }

            is RepositoryResult.Failure -> {
                Result2.failure(result.error)
            }

        }
    }
}
