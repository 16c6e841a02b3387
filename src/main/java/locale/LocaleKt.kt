package locale

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * Converts a string value into a [Locale] instance.
 *
 * @receiver The string representation of the locale. If null or empty, the system locale is returned.
 * @return The corresponding [Locale] instance.
 */
internal fun String?.toLocale(): Locale {
    return if (this.isNullOrEmpty()) {
        // Get system locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary locale.
            Resources.getSystem().configuration.locales[0]
        else
            Resources.getSystem().configuration.locale
    } else {
        // Locale(String) would keep these underscore tags whole as the language, so each is mapped
        // explicitly.
        when (this) {
            "de_CH" -> Locale("de", "CH") // Swiss German
            "fr_CA" -> Locale.CANADA_FRENCH // Canadian French
            "pt_BR" -> Locale("pt", "BR") // Portuguese (Brazil)
            "sl_SI" -> Locale("sl", "SI") // Slovenian
            "zh_CN" -> Locale.SIMPLIFIED_CHINESE // Chinese (Simplified)
            "zh_TW" -> Locale.TRADITIONAL_CHINESE // Chinese (Traditional)
            else -> {
                // Any other value becomes the language alone, so a suffix like "_GB" is never
                // split off as a region.
                Locale(this)
            }
        }
    }
}

internal fun java.util.Locale?.orDefault(): Locale = this ?: Locale.getDefault()
