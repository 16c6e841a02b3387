/*
 * Holds the on/off switches for class display and booking, a sign-in window value and the
 * Fitmetrix integration state. The companion supplies a fallback in which every switch is off.
 */
package app.booking.settings

data class ClassSettings(
    val showSubstituteInRed: Boolean,
    val showBookMultiple: Boolean,
    val showClassRoom: Boolean,
    val showInstructor: Boolean,
    val showClassDuration: Boolean,
    val showClassCapacity: Boolean,
    val enableClassBooking: Boolean,
    val enableEnrollmentBooking: Boolean,
    val enableBuy: Boolean,
    val enableAddToCalendar: Boolean,
    val classSignInWindowMin: Int,
    val fitmetrixSettings: FitmetrixSettings
) {
    companion object Factory {

        /**
         * Built once when the companion initialises, and every getDefault call returns this same
         * instance. Its 0 window and Disabled Fitmetrix go with the all-false switches.
         */
        private val defaultSettings = ClassSettings(
            showSubstituteInRed = false,
            showBookMultiple = false,
            showClassRoom = false,
            showInstructor = false,
            showClassDuration = false,
            showClassCapacity = false,
            enableClassBooking = false,
            enableEnrollmentBooking = false,
            enableBuy = false,
            enableAddToCalendar = false,
            classSignInWindowMin = 0,
            fitmetrixSettings = FitmetrixSettings.Disabled
        )

        fun getDefault(): ClassSettings {
            return defaultSettings
        }
    }
}
