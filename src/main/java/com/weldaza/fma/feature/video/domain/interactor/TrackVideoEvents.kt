/*
 * Turns the player's event stream for one video id into timestamped play events and sends each one
 * through sendVideoEvent. A counter pairs PLAY and STOP events, so only the first PLAY and the
 * STOP that closes it are passed on. After each PLAY, a repeating still-watching event is added
 * until the next event arrives. If the flow ends while a play is still open, STOP and END are sent
 * anyway.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.core.functional.Result2
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity.EventType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import com.mindbodyonline.videoplayer.domain.interactor.GetCurrentVideoPositionMillis
import com.mindbodyonline.videoplayer.domain.interactor.GetPlaybackState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.model.FlowUseCase

/**
 * Use case which tracks the play events of the video with the given id from the video player state flow
 * and sends them, repeating a still watching event while the video is playing.
 */
class TrackVideoEvents(
    private val getCurrentVideoPositionMillis: GetCurrentVideoPositionMillis,
    private val getPlaybackState: GetPlaybackState,
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    internal val sendVideoEvent: SendVideoEvent,
    internal val dispatcherProvider: DispatcherProvider,
    private val getCurrentDateTime: CurrentUtcTimeProvider,
    private val stillWatchingIntervalMs: Long = 60__000
) : FlowUseCase<String, Result2<VideoPlayEventEntity>> {

    override fun invoke(param: String?): Flow<Result2<VideoPlayEventEntity>> {
        val videoId = checkNotNull(param) { "No video id provided" }
        // Holds the number of PLAY events minus STOP events; the collector and onCompletion both
        // read this counter.
        val playStopLatch = AtomicInteger()

        return flow {
            // emit current playback state if exists
            var currentPlaybackState = getPlaybackState()
            getVideoPlayerStateFlow().collect { playEvent ->
                val playbackState = currentPlaybackState
                // Cleared after the first player event, so the state read at start can only follow
                // that first event, and only when it is a PLAY or STOP that gets emitted.
                currentPlaybackState = null
                when (playEvent.eventType) {
                    EventType.PLAY -> {
                        // Example: PLAY, PLAY, STOP, STOP moves the count 1, 2, 1, 0, so one PLAY
                        // and one STOP are emitted.
                        if (playStopLatch.incrementAndGet() == 1) {
                            emit(createEvent(videoId, EventType.PLAY))
                            playbackState?.let {
                                emit(createEvent(videoId, it))
                            }
                        }
                    }
                    EventType.STOP -> {
                        // The check for a count above zero keeps it from going negative, so a STOP
                        // without an open PLAY is dropped.
                        if (playStopLatch.get() > 0 && playStopLatch.decrementAndGet() == 0) {
                            emit(createEvent(videoId, EventType.STOP))
                            playbackState?.let {
                                emit(createEvent(videoId, it))
                            }
                        }
                    }
                    else -> {
                        // Other event types bypass the counter and are emitted every time.
                        emit(createEvent(videoId, playEvent.eventType))
                    }
                }
            }
        }.flatMapLatest { videoEvent ->
            if (videoEvent.eventType == EventType.PLAY) {
                // flatMapLatest cancels this inner flow when the next event arrives, so
                // still-watching ticks only run between a PLAY and the following event.
                flow {
                    emit(videoEvent)
                    emitAll(createStillWatchingEvents(videoId))
                }
            } else {
                // Non-PLAY events also stop any ticker started by an earlier PLAY.
                flowOf(videoEvent)
            }
        }.flowOn(dispatcherProvider.default()) // Processing flow on Default dispatcher
            .map { event ->
                sendVideoEvent(event)
            }.flowOn(dispatcherProvider.main())
            .onCompletion {
                // A count above zero means a play is still open when the flow completes, errors or
                // is cancelled. NonCancellable lets both sends finish even if completion came from
                // cancellation.
                if (playStopLatch.get() > 0) {
                    withContext(NonCancellable) {
                        sendVideoEvent(createEvent(videoId, EventType.STOP))
                        sendVideoEvent(createEvent(videoId, EventType.END))
                    }
                }
            }
    }

    internal fun createStillWatchingEvents(videoId: String): Flow<VideoPlayEventEntity> {
        return flow {
            // The loop stops once the collector is cancelled. The delay comes before each emit, so
            // with the default 60000 ms the first tick arrives 60 s after the PLAY.
            while (currentCoroutineContext().isActive) {
                delay(stillWatchingIntervalMs)
                emit(Unit)
            }
        }.flowOn(dispatcherProvider.io())
            .map { createEvent(videoId, EventType.STILL_WATCHING) }
            .flowOn(dispatcherProvider.default())
    }

    /**
     * The timestamp and position are read when the event is created, not when it is sent.
     */
    internal fun createEvent(videoId: String, eventType: EventType): VideoPlayEventEntity {
        return VideoPlayEventEntity(
            getCurrentDateTime.invoke(),
            videoId,
            getCurrentPositionSeconds(),
            eventType
        )
    }

    private fun getCurrentPositionSeconds(): Int {
        // The conversion truncates, so 1999 ms becomes 1 second.
        return TimeUnit.MILLISECONDS.toSeconds(getCurrentVideoPositionMillis()).toInt()
    }

    companion object
}
