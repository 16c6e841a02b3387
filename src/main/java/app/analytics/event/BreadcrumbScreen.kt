package app.analytics.event

@JvmInline
value class BreadcrumbScreen(val value: String)
