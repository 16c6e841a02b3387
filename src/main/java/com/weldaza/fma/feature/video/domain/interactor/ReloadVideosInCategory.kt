package com.weldaza.fma.feature.video.domain.interactor

import entity.VideoCategory
import app.model.AsyncFunction
import video.VirtualWellnessRepository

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
