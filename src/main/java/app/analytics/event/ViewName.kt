package app.analytics.event

@JvmInline
value class ViewName(val value: String)
