package com.weldaza.fma.feature.video.domain.interactor

import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector
import video.PlayerState

/**
 * Emits a PLAY event when playback starts and a STOP event when it stops,
 * keeping count of plays that have not been stopped yet.
 */
internal class TrackVideoEventsPlayStopCollector(
    private val playStopLatch: AtomicInteger,
    private val collector: FlowCollector<VideoPlayEventEntity>,
    private val trackVideoEvents: TrackVideoEvents,
    private val videoId: String,
    private val previousState: AtomicReference<PlayerState?>
) :
    FlowCollector<PlayerState> {

    override suspend fun emit(value: PlayerState) {
        if (value.isPlaying()) {
            // Every playing state increments, even repeated ones, while only a playing-to-stopped
            // change decrements. The count can therefore exceed one.
            playStopLatch.incrementAndGet()
            collector.emit(
                trackVideoEvents.createEvent(videoId, VideoPlayEventEntity.EventType.PLAY)
            )
        } else if (previousState.get()!!.isPlaying()) {
            playStopLatch.decrementAndGet()
            collector.emit(
                trackVideoEvents.createEvent(videoId, VideoPlayEventEntity.EventType.STOP)
            )
        }
        previousState.set(value)
    }
}
