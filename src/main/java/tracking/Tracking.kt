package tracking

import app.analytics.event.BreadcrumbLog
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import telemetry.NewRelic

/** The user's [action] on the view [name] in [region], as an interaction breadcrumb [breadcrumb]. */
fun logEvent(breadcrumb: String, region: String, action: String, name: String) =
  NewRelic.recorder.record(
    BreadcrumbLog(
      message = "$breadcrumb: $action",
      attributes = mapOf(
        NewRelicKeyword.BREADCRUMB_TYPE.value to NewRelicLog.BreadcrumbType.INTERACTION.value,
        NewRelicKeyword.REGION.value to region,
        NewRelicKeyword.ACTION.value to action,
        NewRelicKeyword.VIEW.value to name,
      ),
    )
  )
