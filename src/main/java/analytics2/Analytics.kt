package analytics2

import app.analytics.event.BreadcrumbName
import app.analytics.event.CustomAttributeName
import app.analytics.event.RegionName
import app.analytics.event.ViewName
import app.analytics.event.createCustomEvent
import telemetry.NewRelic

object Analytics {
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
}
