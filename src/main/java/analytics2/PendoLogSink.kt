/*
 * Forwards breadcrumb logs to Pendo as tracked events, using each log's message as the event name
 * and its attributes as the event properties.
 */
package analytics2

import androidx.compose.runtime.internal.StabilityInferred
import app.analytics.LogSink
import app.analytics.event.BreadcrumbLog
import app.analytics.event.BreadcrumbLogBase
import sdk.pendo.io.Pendo

@StabilityInferred(parameters = 0)
class PendoLogSink : LogSink {

    /**
     * Only BreadcrumbLog entries with at least one attribute pass this filter.
     */
    override fun isLoggable(log: BreadcrumbLogBase): Boolean {
        return log is BreadcrumbLog && log.attributes.isNotEmpty()
    }

    /**
     * The attribute check is not repeated here, so a BreadcrumbLog with no attributes is still
     * tracked, and other subtypes are dropped without error.
     */
    override fun log(log: BreadcrumbLogBase) {
        when (log) {
            is BreadcrumbLog -> {
                trackEvent(log)
            }
        }
    }
    private fun trackEvent(log: BreadcrumbLog) {
        Pendo.track(
            log.message,
            log.attributes
        )
    }
}
