/*
 * Turns the player's play-when-ready flag and playback state into a flow of PlayerState values.
 * The current pair is sent first, then a listener sends a new value whenever either part changes,
 * until the collector stops and the listener is removed.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.model.FlowUseCase
import video.PlayerState as ClassDateTime
import video.PlayerState

class GetVideoPlayerStateFlow(
    private val videoPlayer: ExoPlayer
) : FlowUseCase<Unit, PlayerState> {

    override fun invoke(unit: Unit?): Flow<PlayerState> = callbackFlow {
        trySend(ClassDateTime.of(videoPlayer.playWhenReady, videoPlayer.playbackState))

        // Player listener that sends the state on each update
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Each callback takes its fresh argument and reads the other half from the player,
                // so every value combines both parts.
                trySend(ClassDateTime.of(videoPlayer.playWhenReady, playbackState))
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                trySend(ClassDateTime.of(playWhenReady, videoPlayer.playbackState))
            }
        }
        videoPlayer.addListener(listener)
        awaitClose {
            videoPlayer.removeListener(listener)
        }
    }
}
