package app.analytics.event

@JvmInline
value class RegionName(val value: String)
