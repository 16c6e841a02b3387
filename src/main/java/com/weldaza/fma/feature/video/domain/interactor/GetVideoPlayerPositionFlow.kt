package com.weldaza.fma.feature.video.domain.interactor

import com.google.android.exoplayer2.ExoPlayer
import playback.TimeRange
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.model.FlowUseCase
import video.PlayerState

class GetVideoPlayerPositionFlow(
    private val videoPlayer: ExoPlayer,
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    private val quantizeDelayInterval: IntervalCalculator
) : FlowUseCase<Unit, Long> {

    // On each state change it determines the appropriate flow
    override fun invoke(unit: Unit?): Flow<Long> {
        // flatMapLatest cancels the previous inner flow on each new state, so the polling loop
        // below stops as soon as playback pauses, buffers or ends.
        return getVideoPlayerStateFlow().flatMapLatest {
            when (it) {
                is PlayerState.PlayerStateReady -> {
                    // Repeat while playing
                    if (it.playWhenReady) {
                        createActivePositionFlow()
                    } else {
                        // Ready and not playing
                        createCurrentPositionFlow()
                    }
                }
                // Buffering: emit the current position once
                is PlayerState.PlayerStateBuffering -> createCurrentPositionFlow()
                // Playback ended: emit the duration
                is PlayerState.PlayerStateEnded -> createDurationFlow()
                // Any other state has no position
                else -> createEmptyFlow()
            }
        }
    }

    /**
     * A flow where it does delayed polling of current playback position while
     * actively updating.
     */
    private fun createActivePositionFlow(): Flow<Long> = channelFlow {
        // The loop has no exit of its own; it ends when the collector or flatMapLatest cancels it,
        // which also interrupts the delay.
        while (!isClosedForSend) {
            val position = videoPlayer.currentPosition
            send(position)
            // The wait is derived from the range between the position just sent and the duration.
            delay(quantizeDelayInterval(TimeRange(startMillis = position, endMillis = videoPlayer.duration)))
        }
    }

    /**
     * The duration is read once at subscription and emitted a single time.
     */
    private fun createDurationFlow() = flowOf(videoPlayer.duration)

    private fun createEmptyFlow() = emptyFlow<Long>()

    private fun createCurrentPositionFlow() = flowOf(videoPlayer.currentPosition)
}
