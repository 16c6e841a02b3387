/*
 * Inline string wrapper whose requireValue returns its argument unchanged after wrapping.
 */
package app.analytics.event

@JvmInline
value class BreadcrumbName(val value: String) {
    companion object {
        fun requireValue(value: String): String = BreadcrumbName(value).value
    }
}
