/*
 * Builds a flow body that emits the given play event first and then forwards every still-watching
 * event that TrackVideoEvents creates for the video id.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class TrackVideoEventsInvokeClosure2x1(
    private val playEvent: VideoPlayEventEntity,
    private val trackVideoEvents: TrackVideoEvents,
    private val videoId: String
) : suspend (FlowCollector<VideoPlayEventEntity>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<VideoPlayEventEntity>) {
        collector.emit(playEvent)
        // emitAll collects the still-watching flow to its end, so this body lasts as long as that
        // flow does.
        collector.emitAll(trackVideoEvents.createStillWatchingEvents(videoId))
    }
}
