package analytics

object AnalyticsScreen {
    const val login = "Login"
    const val QuickPicker = "QuickPicker"
    const val more = "More"
}
