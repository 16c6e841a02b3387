/*
 * Holds the string constants for class details breadcrumbs, plus a function that builds one view
 * or action breadcrumb with the class's flags as attributes. That function hands the result to the
 * New Relic recorder.
 */
package breadcrumbs

import analytics.AnalyticsCancelType
import app.analytics.event.RegionName
import app.analytics.event.createActionBreadcrumb
import app.analytics.event.createViewBreadcrumb
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import telemetry.NewRelic

enum class BreadcrumbScreen(val eventName: String, val screenName: String) {
    classDetails("class-details", "Class Details")
}

object BreadcrumbEvent {
    const val booking = "booking"
    const val cancellation = "cancellation"
}

object BreadcrumbCategory {
    const val waitlist = "waitlist"
    const val classBooking = "class-booking"
}

object BreadcrumbAction {
    const val book = "book"
    /**
     * The cancel action names reuse the analytics cancel types, so both always carry the same
     * strings.
     */
    const val lateCancel = AnalyticsCancelType.lateCancel
    const val earlyCancel = AnalyticsCancelType.earlyCancel
}

/** A class details breadcrumb: a screen view when [screenName] is given, else the [action] of [category] with its [status]. */
fun logBreadcrumb(
    eventName: String,
    type: NewRelicLog.BreadcrumbType,
    region: RegionName,
    classScheduleId: Long?,
    isVirtual: Boolean,
    isPickASpot: Boolean,
    isEnrollment: Boolean,
    screenName: String? = null,
    category: String = "",
    action: String = "",
    status: String = "",
    errorMessage: String? = null,
) {
    // All four flags go into one VALUE string, e.g.
    // "classScheduleId=42,virtual=false,spot=true,enrollment=false". A null id leaves nothing
    // after the "=". An error-message attribute is added only when a message is given.
    val attributes = mapOf(
        NewRelicKeyword.VALUE to "classScheduleId=${classScheduleId ?: ""},virtual=$isVirtual,spot=$isPickASpot,enrollment=$isEnrollment"
    ) + listOfNotNull(errorMessage?.let { NewRelicKeyword.ERROR_MESSAGE to it })
    NewRelic.recorder.record(
        if (screenName != null) {
            createViewBreadcrumb(eventName, type, region.value, screenName, attributes)
        } else {
            createActionBreadcrumb(eventName, type, region.value, category, action, status, attributes)
        }
    )
}
