package sinks

import app.analytics.LogSink
import app.analytics.event.BreadcrumbLogBase
import logging.Logger

/** Writes every breadcrumb to the app's log. */
class DefaultLogSink : LogSink {
    override fun isLoggable(log: BreadcrumbLogBase) = true

    override fun log(log: BreadcrumbLogBase) = Logger.log(log.toString())
}
