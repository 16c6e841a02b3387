package app.analytics.event

@JvmInline
value class FeatureName(val value: String)
