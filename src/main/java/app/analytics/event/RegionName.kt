/*
 * Inline region-string wrapper; requireValue wraps the string and returns it unchanged.
 */
package app.analytics.event

@JvmInline
value class RegionName(val value: String) {
    companion object {
        fun requireValue(value: String): String = RegionName(value).value
    }
}
