/*
 * Pages the videos of one category. On collection, the flow finds the category in the repository's
 * video collection. It then emits paged lists whose pages are cut from a fresh read of that
 * collection. Each load state goes to the request's first-page or next-page callback.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.model.FlowUseCase
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import request.VideoPageRequest
import videocategory.CategoryVideos

/** A video category of the studio and its videos, as a paged list (each page read from the studio's video collection). */
class GetCategoryInformationAndVideosPagedList(
    private val virtualWellnessRepository: VirtualWellnessRepository,
) : FlowUseCase<VideoPageRequest, CategoryVideos> {

    override fun invoke(param: VideoPageRequest?): Flow<CategoryVideos> {
        val request = checkNotNull(param) { "No request provided" }
        // first throws NoSuchElementException when no entry has the requested id. The call below
        // then fails the flow, while a failure during a page load is reported as an Error state.
        suspend fun entry() = virtualWellnessRepository.getVideoCollection().first { it.category.id == request.categoryId }
        return flow {
            val category = entry().category
            // The initial flag chooses which of the two callbacks receives the state.
            emitAll(pagedListFlow(request.pageSize, request.scope, { initial, state ->
                if (initial) request.onFirstPageStateChanged(state) else request.onNextPageStateChanged(state)
            }) { entry().videos }.map { CategoryVideos(category, it) })
        }
    }
}
