/*
 * Inline screen-string wrapper; requireValue wraps the string and returns it unchanged.
 */
package app.analytics.event

@JvmInline
value class BreadcrumbScreen(val value: String) {
    companion object {
        fun requireValue(value: String): String = BreadcrumbScreen(value).value
    }
}
