package com.weldaza.fma.feature.video.domain.interactor

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import app.model.FlowUseCase
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import com.weldaza.fma.feature.common.paging.FlowPagedListBuilder
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import request.VideoCollectionRequest
import video.VideoListItem

/** The studio's video categories with their videos, as a paged list. */
class GetVideoCollectionPagedList(
    private val virtualWellnessRepository: VirtualWellnessRepository,
) : FlowUseCase<VideoCollectionRequest, PagedList<VideoListItem>> {

    override fun invoke(param: VideoCollectionRequest?): Flow<PagedList<VideoListItem>> {
        val request = checkNotNull(param) { "No request provided" }
        val factory = object : DataSource.Factory<Int, VideoListItem>() {
            override fun create(): DataSource<Int, VideoListItem> = CollectionDataSource(request)
        }
        return FlowPagedListBuilder(factory, PagedList.Config.Builder().setPageSize(PAGE_SIZE).build()).buildFlow()
    }

    private inner class CollectionDataSource(private val request: VideoCollectionRequest) :
        PositionalDataSource<VideoListItem>() {

        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<VideoListItem>) {
            load { items ->
                val start = computeInitialLoadPosition(params, items.size)
                callback.onResult(items.drop(start).take(computeInitialLoadSize(params, start, items.size)), start, items.size)
            }
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<VideoListItem>) {
            load { items -> callback.onResult(items.drop(params.startPosition).take(params.loadSize)) }
        }

        private fun load(onLoaded: (List<VideoListItem>) -> Unit) {
            request.lifecycleScope.launch {
                request.onLoadingStateChanged(LoadState.Loading)
                try {
                    val items = virtualWellnessRepository.getVideoCollection()
                        .map { VideoListItem(VideoListItem.Header(it.category), it.videos) }
                    onLoaded(items)
                    request.onLoadingStateChanged(LoadState.NotLoading)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    request.onError(e)
                }
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
