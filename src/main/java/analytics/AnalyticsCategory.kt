/*
 * Category name constants for analytics events, all lowercase strings.
 */
package analytics

object AnalyticsCategory {
    const val account = "account"
    const val general = "general"
    const val checkInScreen = "check-in"
    const val cancelScreen = "cancel"
}
