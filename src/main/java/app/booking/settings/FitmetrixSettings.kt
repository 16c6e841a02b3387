/*
 * Fitmetrix integration state: off, or on with a button label and URL template.
 */
package app.booking.settings

sealed class FitmetrixSettings {
    object Disabled : FitmetrixSettings()
    data class Enabled(
        val buttonLabel: String,
        val integrationUrlTemplate: String
    ) : FitmetrixSettings()
}
