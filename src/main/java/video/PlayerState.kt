/*
 * Turns ExoPlayer's integer playback state and its play-when-ready flag into one of four states,
 * and maps each state to a play event type. Only a ready player that is set to play counts as
 * playing. An ended player reports END, and every other case reports STOP, including a paused
 * ready player and a buffering one.
 */
package video

import com.google.android.exoplayer2.Player
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity.EventType

/** The player's playback state and whether it plays when ready, with the play event it stands for. */
sealed class PlayerState {
    abstract val playWhenReady: Boolean

    data class PlayerStateIdle(override val playWhenReady: Boolean) : PlayerState()
    data class PlayerStateBuffering(override val playWhenReady: Boolean) : PlayerState()
    data class PlayerStateReady(override val playWhenReady: Boolean) : PlayerState()
    data class PlayerStateEnded(override val playWhenReady: Boolean) : PlayerState()

    fun isPlaying(): Boolean = this is PlayerStateReady && playWhenReady

    val eventType: EventType
        get() = when {
            isPlaying() -> EventType.PLAY
            this is PlayerStateEnded -> EventType.END
            else -> EventType.STOP
        }

    companion object {
        /**
         * Any state value not listed here, idle included, falls back to PlayerStateIdle.
         */
        fun of(playWhenReady: Boolean, playbackState: Int): PlayerState = when (playbackState) {
            Player.STATE_BUFFERING -> PlayerStateBuffering(playWhenReady)
            Player.STATE_READY -> PlayerStateReady(playWhenReady)
            Player.STATE_ENDED -> PlayerStateEnded(playWhenReady)
            else -> PlayerStateIdle(playWhenReady)
        }
    }
}
