/*
 * Pages the whole video collection for the video tab, ten entries per page. Each entry becomes one
 * VideoListItem that pairs a category header with that category's videos.
 */
package com.weldaza.fma.feature.video.domain.interactor

import androidx.paging.PagedList
import app.model.FlowUseCase
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import kotlinx.coroutines.flow.Flow
import request.VideoCollectionRequest
import video.VideoListItem

/** The studio's video categories with their videos, as a paged list. */
class GetVideoCollectionPagedList(
    private val virtualWellnessRepository: VirtualWellnessRepository,
) : FlowUseCase<VideoCollectionRequest, PagedList<VideoListItem>> {

    override fun invoke(param: VideoCollectionRequest?): Flow<PagedList<VideoListItem>> {
        val request = checkNotNull(param) { "No request provided" }
        // The lifecycle scope runs the loads. Errors go to onError with their cause. Every other
        // state, for the first page or a later one, goes to onLoadingStateChanged.
        return pagedListFlow(PAGE_SIZE, request.lifecycleScope, { _, state ->
            if (state is LoadState.Error) request.onError(state.error) else request.onLoadingStateChanged(state)
        }) {
            // Each page load reads the collection again and rebuilds every item before the page is
            // sliced out.
            virtualWellnessRepository.getVideoCollection().map { VideoListItem(VideoListItem.Header(it.category), it.videos) }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
