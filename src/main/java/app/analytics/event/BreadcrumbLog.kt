/*
 * Breadcrumb holding a message and string-keyed attributes, tagged by class name.
 */
package app.analytics.event

data class BreadcrumbLog(
    val message: String,
    val attributes: Map<String, Any>,
    override val tag: String = BreadcrumbLog::class.java.simpleName,
) : BreadcrumbLogBase()
