/*
 * Tests VirtualWellnessRepository against an in-memory VideoApi that serves a mutable map of
 * videos per category and records every event it is sent. Tests change that map, and the studio id
 * the selection service returns, between calls to see when the repository fetches again and when
 * it keeps what it already has. The interactors are built on the same repository instance, so the
 * state they read is the state the earlier calls left. The last test maps ExoPlayer play states to
 * event types without the repository.
 */
package com.weldaza.fma.feature.video

import com.google.android.exoplayer2.Player
import com.mindbodyonline.videoplayer.data.api.VideoApi
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import com.mindbodyonline.videoplayer.domain.ReadyState
import com.mindbodyonline.videoplayer.domain.RepositoryResult
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity.EventType
import com.mindbodyonline.videoplayer.domain.VirtualWellnessStudioSelectionService
import com.weldaza.fma.feature.video.domain.interactor.GetLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.ReloadVideoCollection
import com.weldaza.fma.feature.video.domain.interactor.UpdateLastKnownVideoState
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import playback.CachedResult
import retrofit2.Response
import video.ClassDetail
import video.Difficulty
import video.PlayerState
import video.VideoCategory

class VideoRepositoryTest {

    private val yoga = VideoCategory("yoga", "Yoga", null)
    private val spin = VideoCategory("spin", "Spin", null)
    private val videos = mutableMapOf(
        "yoga" to listOf(video("v1", yoga)),
        "spin" to listOf(video("v2", spin), video("v3", spin)),
    )
    private val events = mutableListOf<Map<String, Any>>()
    private val api = object : VideoApi {
        override suspend fun getVideos(studioId: Long, categoryId: String?, limit: Int?) =
            (categoryId?.let { videos.getValue(it) } ?: videos.values.flatten()).take(limit ?: Int.MAX_VALUE)

        // first throws NoSuchElementException when no video has the id.
        override suspend fun getVideo(studioId: Long, videoId: String) = videos.values.flatten().first { it.id == videoId }

        override suspend fun getCategories(studioId: Long) = listOf(yoga, spin)

        override suspend fun sendEvent(studioId: Long, videoId: String, event: Map<String, Any>): Response<Unit> {
            events += event
            // Only v1 gets a success; any other id gets an HTTP 500 with an empty body, which lets
            // a test reach the repository's Failure result.
            return if (videoId == "v1") Response.success(Unit) else Response.error(500, "".toResponseBody())
        }
    }
    /**
     * A var, read again on every getSelectedStudioId call, so assigning it in a test moves the
     * repository to another studio.
     */
    private var studioId = 3L
    private val repository = VirtualWellnessRepository(api, object : VirtualWellnessStudioSelectionService {
        override suspend fun getSelectedStudioId() = studioId
    })

    private fun video(id: String, category: VideoCategory) =
        ClassDetail(id, "Class $id", null, "Ann", category, Difficulty("beginner", "Beginner"), 600, null, "https://stream/$id")

    @Test
    fun theCollectionIsFetchedByCategoryAndReloaded() = runBlocking {
        // One collection per category, in getCategories order: yoga with one video, spin with two.
        assertEquals(listOf(1, 2), repository.getVideoCollection().map { it.videos.size })
        videos["spin"] = listOf(video("v4", spin))
        repository.reloadVideosInCategory("spin")
        // Only spin was reloaded, so the collection now shows its new v4 next to the unchanged v1.
        assertEquals(listOf("v1", "v4"), repository.getVideoCollection().flatMap { it.videos }.map { it.id })
        videos["yoga"] = emptyList()
        // Yoga was emptied without a reload, yet one yoga video is still expected: the repository
        // is expected to keep its earlier result.
        assertEquals(1, repository.getVideoCollection()[0].videos.size)
        studioId = 4
        // After the studio changes, the emptied yoga list is expected, so the earlier studio's
        // result is not reused.
        assertEquals(0, repository.getVideoCollection()[0].videos.size)

        assertEquals(2 + 2, ReloadVideoCollection(repository)())
    }

    @Test
    fun theLastPositionIsKeptPerVideo() = runBlocking {
        val update = UpdateLastKnownVideoState(repository)
        val get = GetLastKnownVideoState(repository)
        update(CachedResult("v1", positionMillis = 60_000, durationMillis = 600_000))
        // v1 stops at 60 of 600 seconds; v2 stops at 598, only 2 seconds before its end.
        update(CachedResult("v2", positionMillis = 598_000, durationMillis = 600_000))

        assertEquals(ReadyState.ReadyStateWithPosition("v1", 60_000), get(CachedResult("v1")))
        // v2, left so close to its end, is expected to give the error state rather than a resume
        // position; v3 was never updated and is expected to start from the beginning.
        assertEquals(ReadyState.ReadyStateError("v2"), get(CachedResult("v2")))
        assertEquals(ReadyState.ReadyStateAtStart("v3"), get(CachedResult("v3")))
    }

    @Test
    fun playEventsAreSentAndFailuresReported() = runBlocking {
        val now = ZonedDateTime.now()
        assertEquals(RepositoryResult.Success, repository.sendEvent(VideoPlayEventEntity(now, "v1", 12, EventType.PLAY)))
        assertTrue(repository.sendEvent(VideoPlayEventEntity(now, "v2", 0, EventType.STOP)) is RepositoryResult.Failure)
        // The first recorded event is the v1 PLAY: dateTime is ZonedDateTime.toString(),
        // positionSeconds is passed through as 12, eventType is the enum name.
        assertEquals(mapOf("dateTime" to now.toString(), "positionSeconds" to 12, "eventType" to "PLAY"), events.first())
    }

    @Test
    fun playerStatesStandForPlayEvents() {
        // Only playing while READY counts as PLAY. Paused or buffering gives STOP, and ENDED gives
        // END.
        assertEquals(EventType.PLAY, PlayerState.of(true, Player.STATE_READY).eventType)
        assertEquals(EventType.STOP, PlayerState.of(false, Player.STATE_READY).eventType)
        assertEquals(EventType.STOP, PlayerState.of(true, Player.STATE_BUFFERING).eventType)
        assertEquals(EventType.END, PlayerState.of(true, Player.STATE_ENDED).eventType)
    }
}
