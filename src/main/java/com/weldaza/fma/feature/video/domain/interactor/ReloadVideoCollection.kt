package com.weldaza.fma.feature.video.domain.interactor

import app.model.AsyncFunction
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository

class ReloadVideoCollection(
    private val virtualWellnessRepository: VirtualWellnessRepository
) : AsyncFunction<Unit, Int> {

    /**
     * Reloads the Video Collection
     * @return the sum of the counts returned by clearing and by fetching
     */
    override suspend operator fun invoke(src: Unit?): Int {
        // Clearing runs before fetching; e.g. 3 cleared plus 5 fetched returns 8.
        return virtualWellnessRepository.clearVideoCollection() + virtualWellnessRepository.fetchVideoCollection()
    }
}
