package analytics

/** The kind of analytics event: a breadcrumb of the user's path through a screen. */
object AnalyticsSection {
    const val Breadcrumb = "Breadcrumb"
}
