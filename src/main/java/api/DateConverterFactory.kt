/*
 * Formats java.util.Date values as text for Retrofit parameters such as query values, using the
 * pattern yyyy-MM-dd'T'HH:mm:ss in the US locale and the JVM's default time zone. The factory only
 * answers for exactly Date, checked by identity. Other types get null, so Retrofit moves on to its
 * next converter.
 */
package api

import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Converter
import retrofit2.Retrofit

class DateConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return if (type === Date::class.java) {
            DateToStringConverter.getInstance()
        } else null
    }

    private class DateToStringConverter : Converter<Date?, String> {
        override fun convert(date: Date?): String {
            return formatter.get().format(date)
        }

        companion object {
            /**
             * SimpleDateFormat is not thread-safe, so each thread gets its own formatter while all
             * threads share the single converter instance.
             */
            private val formatter: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {
                override fun initialValue(): DateFormat {
                    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                }
            }
            private val Instance: DateToStringConverter = DateToStringConverter()
            fun getInstance(): DateToStringConverter {
                return Instance
            }
        }
    }

    companion object {
        fun create(): DateConverterFactory {
            return DateConverterFactory()
        }
    }
}
