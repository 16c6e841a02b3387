/*
 * Turns visits into display items for the activity list. It drops visits without metrics, puts the
 * newest first and formats date and time in the studio's locale, or the device's when the studio
 * has none.
 */
package classmapping

import classentity.ClassCapacity
import classitems.ClassActivityItem
import com.weldaza.fma.model.LocationMBOSettings
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Locale
import metrics.VisitMetricsEntity

object ClassActivityMapper {

    /** The visits that have metrics, newest first, dates and times in the studio's locale. */
    fun map(visits: List<VisitMetricsEntity>, settings: LocationMBOSettings?): List<ClassActivityItem> {
        // A blank or missing locale tag falls back to the device locale.
        val locale = settings?.localeTag?.takeIf { it.isNotBlank() }?.let(Locale::forLanguageTag) ?: Locale.getDefault()
        // Sorting compares the raw start strings, which matches time order for ISO-8601 values
        // written in one format.
        return visits.filter { it.hasMetrics }
            .sortedByDescending { it.startDateTime }
            .map { visit ->
                val start = try {
                    LocalDateTime.parse(visit.startDateTime)
                } catch (e: DateTimeParseException) {
                    // An unparsable start leaves the date and time empty instead of failing the
                    // whole list.
                    null
                }
                // E.g. 45 minutes gives "45 min" and "45 minutes". A null capacity gives no
                // ClassCapacity.
                ClassActivityItem(
                    siteId = visit.siteId,
                    visitId = visit.viewMetricsId,
                    className = visit.className,
                    classDate = start?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)).orEmpty(),
                    classTime = start?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)).orEmpty(),
                    classDuration = "${visit.durationMinutes} min",
                    classDurationDescription = "${visit.durationMinutes} minutes",
                    summary = visit.summary,
                    classCapacity = visit.classCapacity?.let(::ClassCapacity),
                )
            }
    }
}
