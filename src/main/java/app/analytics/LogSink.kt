package app.analytics

import app.analytics.event.BreadcrumbLogBase

/**
 * A destination breadcrumbs are written to.
 */
interface LogSink {
    fun isLoggable(log: BreadcrumbLogBase): Boolean

    fun log(log: BreadcrumbLogBase)
}
