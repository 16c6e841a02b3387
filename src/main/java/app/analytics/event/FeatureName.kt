/*
 * Inline feature-string wrapper; requireValue wraps the string and returns it unchanged.
 */
package app.analytics.event

@JvmInline
value class FeatureName(val value: String) {
    companion object {
        fun requireValue(value: String): String = FeatureName(value).value
    }
}
