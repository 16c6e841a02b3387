/*
 * Analytics screen-name constants. The strings are capitalized, e.g. login holds "Login".
 */
package analytics

object AnalyticsScreen {
    const val HomeMobile = "HomeMobile"
    const val login = "Login"
    const val QuickPicker = "QuickPicker"
    const val more = "More"
    const val VideoList = "VideoList"
    const val VideoDetail = "VideoDetail"
}
