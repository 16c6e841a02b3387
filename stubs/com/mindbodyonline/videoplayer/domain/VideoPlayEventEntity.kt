// Stand-in for the maker's library com.mindbodyonline.videoplayer.domain (not available here).
package com.mindbodyonline.videoplayer.domain

import java.time.ZonedDateTime

/** Something that happened while a video played, at [positionSeconds] into it. */
data class VideoPlayEventEntity(
    val dateTime: ZonedDateTime,
    val videoId: String,
    val positionSeconds: Int,
    val eventType: EventType,
) {
    enum class EventType { PLAY, STOP, END, STILL_WATCHING }
}
