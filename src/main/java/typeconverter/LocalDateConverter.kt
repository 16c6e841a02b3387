package typeconverter

import androidx.room.TypeConverter
import java.time.LocalDate

/** Stores a [LocalDate] as its ISO-8601 text. */
class LocalDateConverter {

    @TypeConverter
    fun dateToString(date: LocalDate?): String? = date?.toString()

    @TypeConverter
    fun stringToDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }
}
