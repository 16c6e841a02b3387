package com.weldaza.fma.core.data.cache.mapper.converters

import androidx.room.TypeConverter
import com.google.gson.Gson

/** Stores a list of strings as a JSON array. */
class StringListTypeConverter {

    /**
     * One Gson per converter; a built Gson can be shared across threads.
     */
    private val gson = Gson()

    /**
     * A null list stores a null column, not an empty array, so null and empty stay apart.
     */
    @TypeConverter
    fun fromList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toList(value: String?): List<String>? = value?.let { gson.fromJson(it, Array<String>::class.java).toList() }
}
