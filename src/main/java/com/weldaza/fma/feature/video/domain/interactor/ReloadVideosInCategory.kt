/*
 * Reloads the videos of one category by passing its id to the repository. A null category throws
 * IllegalArgumentException before the repository is called.
 */
package com.weldaza.fma.feature.video.domain.interactor

import video.VideoCategory
import app.model.AsyncFunction
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository

class ReloadVideosInCategory(
    private val virtualWellnessRepository: VirtualWellnessRepository
) : AsyncFunction<VideoCategory, Unit> {

    override suspend fun invoke(category: VideoCategory?) {
        if (category == null) {
            throw IllegalArgumentException()
        }
        virtualWellnessRepository.reloadVideosInCategory(category.id)
    }
}
