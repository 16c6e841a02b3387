/*
 * Sends analytics to the NewRelic recorder in two shapes. Custom events get their type, name and
 * attribute map built here. Interaction breadcrumbs are handed on to tracking.logEvent after their
 * typed names are unwrapped to strings. Both custom-event builders record Action and Status but
 * differ in the third attribute: the five-string logEvent records ProfileType, while trackEvent
 * records Screen and adds the caller's params. getBookabilityStatusName turns a ClassTypeObject
 * status id into a readable label.
 */
package analytics2

import app.analytics.event.BreadcrumbName
import app.analytics.event.CustomAttributeName
import app.analytics.event.RegionName
import app.analytics.event.ViewName
import app.analytics.event.createCustomEvent
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword
import telemetry.NewRelic

object Analytics {
    /**
     * Records a custom event named category with type eventType. A null profileType is sent as an
     * empty string, so the ProfileType attribute is always present.
     */
    fun logEvent(category: String, profileType: String?, eventType: String, actionName: String, statusName: String) =
        NewRelic.recorder.record(
            createCustomEvent(
                type = eventType,
                name = category,
                customAttributes = mapOf(
                    CustomAttributeName("ProfileType") to profileType.orEmpty(),
                    CustomAttributeName("Action") to actionName,
                    CustomAttributeName("Status") to statusName,
                )
            )
        )

    /** [actionName] on the view [viewName] in [regionName], as the interaction breadcrumb [breadcrumbName]. */
    fun logEvent(breadcrumbName: BreadcrumbName, regionName: RegionName, actionName: String, viewName: ViewName) =
        tracking.logEvent(breadcrumbName.value, regionName.value, actionName, viewName.value)

    /** [actionName]'s [statusName] in [featureName] of [screenName], with the attributes [params], as the custom event [category]. */
    @JvmStatic
    fun trackEvent(category: String, screenName: String, featureName: String, actionName: String, statusName: String, params: Map<NewRelicKeyword, Any>) =
        NewRelic.recorder.record(
            createCustomEvent(
                type = featureName,
                name = category,
                customAttributes = mapOf(
                    CustomAttributeName("Screen") to screenName,
                    CustomAttributeName("Action") to actionName,
                    CustomAttributeName("Status") to statusName,
                ),
                additionalAttributes = params,
            )
        )

    /** The name of a ClassTypeObject bookability status id. */
    @JvmStatic
    fun getBookabilityStatusName(statusId: Int): String = when (statusId) {
        // Each listed status constant maps to its label. Any other id yields "Unknown" instead of
        // throwing.
        ClassTypeObject.BOOKABLE -> "Bookable"
        ClassTypeObject.BOOKED -> "Booked"
        ClassTypeObject.WAITLISTABLE -> "Waitlistable"
        ClassTypeObject.ON_WAITLIST -> "OnWaitlist"
        ClassTypeObject.FULL -> "Full"
        ClassTypeObject.CANCELLED -> "Cancelled"
        ClassTypeObject.OUTSIDE_WINDOW -> "OutsideBookingWindow"
        ClassTypeObject.BOOKED_AT_THIS_TIME -> "BookedAtThisTime"
        ClassTypeObject.OVERLAPPING_WAITLIST -> "OverlappingWaitlist"
        ClassTypeObject.PREREQ_UNMET -> "PrerequisitesNotMet"
        ClassTypeObject.CROSS_REGIONAL -> "CrossRegional"
        ClassTypeObject.BOOKABLE_WITHOUT_PAYMENT -> "BookableWithoutPayment"
        ClassTypeObject.WAITLISTABLE_WITHOUT_PAYMENT -> "WaitlistableWithoutPayment"
        else -> "Unknown"
    }
}
