/*
 * Runs when an event flow completes with a cause. If the flow was cancelled while the latch still
 * counts a PLAY with no STOP, it creates a STOP event for the video and sends it straight through
 * sendVideoEvent. The collector is never used.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.functional.Result2 as Outcome
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TrackVideoEventsInvokeClosure4(
    private val playStopLatch: AtomicInteger,
    private val trackVideoEvents: TrackVideoEvents,
    private val videoId: String
) : suspend (FlowCollector<Outcome<VideoPlayEventEntity>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Outcome<VideoPlayEventEntity>>,
        cause: Throwable
    ) {
        // A cancelled flow never emits the pending stop event,
        // so send it from the global scope instead.
        if (cause is CancellationException
            && playStopLatch.get() > 0
        ) {
            // NonCancellable keeps this job running although the flow's scope is already
            // cancelled. GlobalScope gives it no parent that could wait for it or cancel it.
            @Suppress("OPT_IN_USAGE")
            GlobalScope.launch(
                NonCancellable + trackVideoEvents.dispatcherProvider.launchDispatcher()
            ) {
                // The event is created on the event dispatcher, then sent back on the launch
                // dispatcher.
                withContext(trackVideoEvents.dispatcherProvider.eventDispatcher()) {
                    trackVideoEvents
                        .createEvent(videoId, VideoPlayEventEntity.EventType.STOP)
                }.let {
                    trackVideoEvents.sendVideoEvent(it)
                }
            }
        }
    }
}
