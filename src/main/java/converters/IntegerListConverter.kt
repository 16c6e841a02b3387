package converters

import androidx.room.TypeConverter

/** Stores a list of ids as comma-separated text. */
class IntegerListConverter {

    @TypeConverter
    fun toDelimitedString(list: List<Int>?): String? = list?.joinToString(",")

    @TypeConverter
    fun fromString(value: String?): List<Int>? =
        value?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toInt() }
}
