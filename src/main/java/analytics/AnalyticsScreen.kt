package analytics

object AnalyticsScreen {
    const val login = "Login"
}
