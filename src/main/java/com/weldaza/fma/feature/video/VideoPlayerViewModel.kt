/*
 * Wraps an ExoPlayer instance for one video, picking a media source by stream type, and keeps its
 * playback position saved while it plays. During init it collects two flows for the life of
 * viewModelScope: playback events, whose report results are only logged, and player position
 * ticks, each of which triggers a save. It also loads gym info once to build the share text and
 * link. Pausing goes through a coroutine that saves the position first, and any later
 * setPlayWhenReady call cancels that pending pause.
 */
package com.weldaza.fma.feature.video

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.video.domain.interactor.GetLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerPositionFlow
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerStateFlow
import com.weldaza.fma.feature.video.domain.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.domain.interactor.UpdateLastKnownVideoState
import com.weldaza.reformfittrainingclub.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer as s_2
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import logging.Logger
import com.google.android.exoplayer2.util.Util as StaffMember
import app.util.createShareIntent
import com.mindbodyonline.videoplayer.domain.ReadyState
import playback.CachedResult

/**
 * videoId is fixed for the instance and is used by the init collectors, the share link and every
 * position save.
 */
class VideoPlayerViewModel(
    private val videoId: String,
    private val videoPlayer: s_2,
    private val updateLastKnownVideoState: UpdateLastKnownVideoState,
    private val getLastKnownVideoState: GetLastKnownVideoState,
    private val getGymInfo: GetSelectedGymInfo,
    private val dataSourceFactory: CacheDataSource.Factory,
    getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    getVideoPlayerPositionFlow: GetVideoPlayerPositionFlow,
    private val trackVideoEvents: TrackVideoEvents,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {
    /**
     * Starts true and is only set to false in loadVideo; nothing sets it back to true.
     */
    private val videoLoading = MutableLiveData(true)
    val loading: LiveData<Boolean> = videoLoading
    private val lastKnownPositionData = SingleLiveEvent<ReadyState>()
    val lastKnownPosition: LiveData<ReadyState> = lastKnownPositionData
    val playerState = getVideoPlayerStateFlow().asLiveData()
    /**
     * Stays unset until the coroutine in fetchShareData finishes, so createShareIntent checks
     * isInitialized before reading it.
     */
    private lateinit var shareableUrl: String
    private var studioName: String? = null
    /**
     * Holds only the most recent pause launched by pauseWithDelay; each call replaces the
     * reference, so setPlayWhenReady can cancel only that latest job.
     */
    private var pauseJob: Job? = null

    fun getPlayer(): s_2 {
        return videoPlayer
    }

    private fun createMediaSourceFactory(uri: Uri): MediaSourceFactory {
        // The content type is inferred from the uri, for example a path ending in .m3u8 gives
        // TYPE_HLS. Every supported branch builds on the same cache data source factory, and any
        // type other than DASH, HLS or OTHER throws.
        when (val type = StaffMember.inferContentType(uri)) {
            C.TYPE_DASH -> return DashMediaSource.Factory(dataSourceFactory)
            C.TYPE_HLS -> return HlsMediaSource.Factory(dataSourceFactory)
            C.TYPE_OTHER -> return ProgressiveMediaSource.Factory(dataSourceFactory)
            else -> {
                throw IllegalStateException("Unsupported Media type ($type) for url $uri")
            }
        }
    }

    private fun fetchShareData() {
        viewModelScope.launch {
            val gymLocationInfo = getGymInfo.loadGymInfo()
            studioName = gymLocationInfo.contactInfo.name
            // The link combines the gym's siteId with this instance's videoId.
            shareableUrl =
                "https://video.example/studios/${gymLocationInfo.siteId}/videos/$videoId"
        }
    }

    /**
     * The default arguments are evaluated on each call, so position and duration are read from the
     * player at the moment of the save.
     */
    private suspend fun saveVideoPosition(
        videoId: String,
        currentTime: Long = videoPlayer.getCurrentPosition(),
        duration: Long = videoPlayer.getDuration(),
    ) {
        updateLastKnownVideoState(CachedResult(videoId, currentTime, duration))
    }

    fun fetchLastKnownVideoPosition(videoId: String): Job {
        // Returns the Job so the caller can await or cancel the lookup; the result is posted
        // because this may run off the main thread.
        return viewModelScope.launch {
            val row = getLastKnownVideoState(CachedResult(videoId))
            lastKnownPositionData.postValue(row)
        }
    }

    init {
        viewModelScope.launch {
            // Report results are only logged; neither a success nor a failure changes any state
            // here.
            trackVideoEvents(videoId).collect(object : FlowCollector<Result<VideoPlayEventEntity>> {
                override suspend fun emit(result: Result<VideoPlayEventEntity>) {
                    when (result) {
                        is Result.Success -> Logger.tag("VideoPlaybackEvents")
                            .debug("Event reported successfully: ${result.value}")
                        is Result.Failure -> Logger.tag("VideoPlaybackEvents")
                            .error(result.error, "Failed to report event")
                    }
                }
            })
        }
        viewModelScope.launch {
            getVideoPlayerPositionFlow().collect(object : FlowCollector<Long> {
                // The emitted position is only logged, and saveVideoPosition reads a fresh
                // position from the player through its defaults.
                override suspend fun emit(position: Long) {
                    Logger.tag("VideoTracker").debug("Saving video position $position")
                    saveVideoPosition(videoId)
                }
            })
        }

        // Started from init so the share data can arrive before the user shares, but
        // createShareIntent still handles the case where it has not.
        fetchShareData()
    }

    fun createShareIntent(
        context: Context,
        videoTitle: String,
        instructor: String,
        thumbnail: Drawable
    ): Intent {
        // Picks one of four messages. For example, a null studioName with an empty instructor
        // falls to the last branch and formats only the title.
        val sharingText = if (studioName?.isNotEmpty() == true) {
            if (instructor.isNotEmpty()) {
                context.getString(
                    R.string.video_share_message,
                    videoTitle,
                    studioName,
                    instructor
                )
            } else {
                context.getString(R.string.video_share_message_alternate_2, videoTitle, studioName)
            }
        } else {
            if (instructor.isNotEmpty()) {
                context.getString(R.string.video_share_message_alternate_1, videoTitle, instructor)
            } else {
                context.getString(R.string.video_share_message_alternate_3, videoTitle)
            }
        }

        // The URL is appended after a space only once it has been set; otherwise the plain text is
        // shared.
        return createShareIntent(context, if (::shareableUrl.isInitialized) "$sharingText $shareableUrl" else sharingText)
    }

    override fun onCleared() {
        super.onCleared()
        // Only stops playback; the player instance is supplied from outside and is not created
        // here.
        videoPlayer.stop()
    }

    fun pauseWithDelay() {
        // Saves the position in a non-cancellable job before pausing playback
        pauseJob = GlobalScope.launch(NonCancellable + dispatcherProvider.main()) {
            Logger.tag("VideoTracker").debug("Saving video position")
            saveVideoPosition(videoId)
            // Gives other queued main-thread work a turn between the save and the pause.
            yield()
            setPlayWhenReady(false)
        }
    }

    fun loadVideo(url: String) {
        // Loading is cleared before the source is built, so it is already false even if
        // createMediaSourceFactory throws.
        videoLoading.postValue(false)
        val uri = Uri.parse(url)
        val mediaSourceFactory = createMediaSourceFactory(uri)
        val mediaItem = MediaItem.fromUri(uri)

        videoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(mediaItem))
        videoPlayer.prepare()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        // Cancels any pending pause first so that a delayed pause cannot override this explicit
        // call.
        pauseJob?.cancel()
        videoPlayer.setPlayWhenReady(playWhenReady)
    }
}
