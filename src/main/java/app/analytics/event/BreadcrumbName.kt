package app.analytics.event

@JvmInline
value class BreadcrumbName(val value: String)
