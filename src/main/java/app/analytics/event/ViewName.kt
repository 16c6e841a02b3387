/*
 * Inline view-string wrapper; requireValue wraps the string and returns it unchanged.
 */
package app.analytics.event

@JvmInline
value class ViewName(val value: String) {
    companion object {
        fun requireValue(value: String): String = ViewName(value).value
    }
}
