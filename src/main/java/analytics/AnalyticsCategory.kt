package analytics

object AnalyticsCategory {
    const val account = "account"
}
