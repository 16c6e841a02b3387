/*
 * Wraps one repository call in a flow: each collection fetches the class detail for the given
 * video id and emits it once.
 */
package com.weldaza.fma.feature.video.domain

import app.model.FlowUseCase
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import video.ClassDetail

class GetVideoDetails(private val virtualWellnessRepository: VirtualWellnessRepository) : FlowUseCase<String, ClassDetail> {
    override fun invoke(param: String?): Flow<ClassDetail> = flow {
        // A null id throws IllegalStateException when the flow is collected, not when invoke is
        // called.
        emit(virtualWellnessRepository.getClassDetail(checkNotNull(param) { "No video id provided" }))
    }
}
