/*
 * The single recorder first passes log-base breadcrumbs to the log sinks. It then forwards plain
 * breadcrumbs and custom events to the agent; any other kind is at most logged.
 */
package telemetry

import app.analytics.event.BreadcrumbLog
import app.analytics.event.BreadcrumbLogBase
import app.analytics.event.CustomEventLog
import breadcrumb.Breadcrumb
import logging.LogSinks
import com.newrelic.agent.android.NewRelic as NewRelicAgent

/**
 * Sends the app's breadcrumbs and custom events to New Relic.
 */
object NewRelic {

    val recorder = Recorder()

    class Recorder {
        fun record(log: Breadcrumb) {
            if (log is BreadcrumbLogBase) LogSinks.log(log)
            when (log) {
                is BreadcrumbLog -> NewRelicAgent.recordBreadcrumb(log.message, log.attributes)
                is CustomEventLog -> NewRelicAgent.recordCustomEvent(log.type, log.name, log.attributes)
            }
        }
    }
}
