// Stand-in for the maker's library (com.mindbodyonline.videoplayer.domain.interactor), not available here.
package com.mindbodyonline.videoplayer.domain.interactor

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity.EventType

class GetCurrentVideoPositionMillis(private val player: ExoPlayer) {
    operator fun invoke(): Long = player.currentPosition
}

/** The event the player's present state stands for before any change is seen: END once it has played to the end. */
class GetPlaybackState(private val player: ExoPlayer) {
    operator fun invoke(): EventType? = if (player.playbackState == Player.STATE_ENDED) EventType.END else null
}
