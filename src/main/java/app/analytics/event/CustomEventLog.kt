/*
 * Custom event breadcrumb carrying a type, an optional name and string-keyed attributes, tagged by
 * class name.
 */
package app.analytics.event

data class CustomEventLog(
    val type: String,
    val name: String?,
    val attributes: Map<String, Any>,
    override val tag: String = CustomEventLog::class.java.simpleName,
) : CustomEventLogBase()
