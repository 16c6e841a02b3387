package logging

import app.analytics.LogSink
import app.analytics.event.BreadcrumbLogBase
import java.util.concurrent.CopyOnWriteArrayList

/** The destinations the app's breadcrumbs are written to, planted at start. */
object LogSinks {
    private val sinks = CopyOnWriteArrayList<LogSink>()

    fun plant(sink: LogSink) {
        if (sinks.none { it.javaClass == sink.javaClass }) sinks += sink
    }

    fun log(log: BreadcrumbLogBase) = sinks.filter { it.isLoggable(log) }.forEach { it.log(log) }
}
