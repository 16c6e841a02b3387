// Stand-in for the maker's library (com.mindbodyonline.videoplayer.data.repository), not available here.
package com.mindbodyonline.videoplayer.data.repository

import com.mindbodyonline.videoplayer.data.api.VideoApi
import com.mindbodyonline.videoplayer.domain.FetchConfig
import com.mindbodyonline.videoplayer.domain.ReadyState
import com.mindbodyonline.videoplayer.domain.RepositoryResult
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import com.mindbodyonline.videoplayer.domain.VideoRequestParams
import com.mindbodyonline.videoplayer.domain.VirtualWellnessStudioSelectionService
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import video.ClassDetail
import video.VideoCategory

/** The studio's video categories, each with its videos. */
data class VideoCollectionEntry(val category: VideoCategory, val videos: List<ClassDetail>)

/** The selected studio's on-demand videos, cached in memory for that studio, and where each was left off. */
class VirtualWellnessRepository(
    private val api: VideoApi,
    private val studioSelection: VirtualWellnessStudioSelectionService,
) : wellness.VirtualWellnessRepository {
    private var collection: List<VideoCollectionEntry>? = null
    private var collectionStudioId: Long? = null
    private var newVideos: Pair<VideoRequestParams?, List<ClassDetail>>? = null
    private val videoStates = mutableMapOf<String, ReadyState>()

    suspend fun getVideoRequestParams(classLimit: Int) = VideoRequestParams(studioSelection.getSelectedStudioId(), classLimit)

    /** The newest videos and their count. */
    fun getClassDetails(params: VideoRequestParams?, options: FetchConfig.Options): Flow<Pair<List<ClassDetail>, Int>> = flow {
        val cached = newVideos?.takeIf { !options.forceRefresh && it.first == params }?.second
        val videos = cached ?: api.getVideos(params?.studioId ?: studioSelection.getSelectedStudioId(), limit = params?.classLimit)
        newVideos = params to videos
        emit(videos to videos.size)
    }

    suspend fun getClassDetail(videoId: String): ClassDetail =
        collection.orEmpty().flatMap { it.videos }.plus(newVideos?.second.orEmpty()).firstOrNull { it.id == videoId }
            ?: api.getVideo(studioSelection.getSelectedStudioId(), videoId)

    /** The categories with their videos, fetched when not cached for the selected studio. */
    suspend fun getVideoCollection(): List<VideoCollectionEntry> =
        collection?.takeIf { collectionStudioId == studioSelection.getSelectedStudioId() } ?: loadVideoCollection()

    /** Fetches the categories and their videos; returns the number of categories, 0 when the fetch failed (the next read tries again). */
    suspend fun fetchVideoCollection(): Int = try {
        loadVideoCollection().size
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        0
    }

    private suspend fun loadVideoCollection(): List<VideoCollectionEntry> {
        val studioId = studioSelection.getSelectedStudioId()
        val entries = api.getCategories(studioId).map { VideoCollectionEntry(it, api.getVideos(studioId, categoryId = it.id)) }
        collection = entries
        collectionStudioId = studioId
        return entries
    }

    /** Drops the cached categories and new videos; returns the number of categories dropped. */
    fun clearVideoCollection(): Int {
        val count = collection?.size ?: 0
        collection = null
        newVideos = null
        return count
    }

    suspend fun reloadVideosInCategory(categoryId: String) {
        val videos = api.getVideos(studioSelection.getSelectedStudioId(), categoryId = categoryId)
        collection = collection?.map { if (it.category.id == categoryId) it.copy(videos = videos) else it }
    }

    suspend fun sendEvent(event: VideoPlayEventEntity): RepositoryResult = try {
        val response = api.sendEvent(
            studioSelection.getSelectedStudioId(),
            event.videoId,
            mapOf(
                "dateTime" to event.dateTime.toString(),
                "positionSeconds" to event.positionSeconds,
                "eventType" to event.eventType.name,
            ),
        )
        if (response.isSuccessful) RepositoryResult.Success else RepositoryResult.Failure(HttpException(response))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        RepositoryResult.Failure(e)
    }

    fun updateVideoState(state: ReadyState) {
        state.videoId?.let { videoStates[it] = state }
    }

    fun getVideoState(videoId: String): ReadyState = videoStates[videoId] ?: ReadyState.ReadyStateAtStart(videoId)

    override suspend fun clearCache() {
        clearVideoCollection()
        videoStates.clear()
    }
}
