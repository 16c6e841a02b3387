// Stand-in for the maker's library com.mindbodyonline.videoplayer.data.cache (not available here).
package com.mindbodyonline.videoplayer.data.cache

import androidx.room.TypeConverter
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity.EventType

/** Room conversions of the video player's types. */
class VideoPlayerTypeConverter {
    @TypeConverter
    fun fromEventType(type: EventType?): String? = type?.name

    @TypeConverter
    fun toEventType(value: String?): EventType? = value?.let(EventType::valueOf)
}
