/*
 * Merges the selected gym's info with the site settings into one ClassSettings flag set,
 * recomputed whenever either source emits. Most flags copy the gym's settings. The substitute
 * colouring and sign-in window come from the site settings, and the Fitmetrix choice is derived
 * from the gym's button action.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.booking.settings.ClassSettings
import app.booking.settings.FitmetrixSettings
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import app.model.ButtonAction
import app.model.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetClassSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<Unit, ClassSettings> {

    /**
     * Nothing is emitted until both use cases have produced at least one value.
     */
    override fun invoke(param: Unit?): Flow<ClassSettings> = combine(
        getSelectedGymInfo(),
        getSiteSettings()
    ) { gymInfo, siteSettings ->
        val settings = gymInfo.settings
        // Because this when is used as a value, it must cover every ButtonAction case. A UrlButton
        // carries its label and URL template into Enabled, and Unset switches the feature off.
        val fitmetrixSettings = with(gymInfo.fitmetrixInfo) {
            when (this) {
                is ButtonAction.UrlButton -> FitmetrixSettings.Enabled(buttonLabel, urlTemplate)
                ButtonAction.Unset -> FitmetrixSettings.Disabled
            }
        }
        ClassSettings(
            showSubstituteInRed = siteSettings.substituteInRed,
            showBookMultiple = settings.recurringReservationsEnabled,
            showClassRoom = settings.classRoomInformationVisible,
            showInstructor = settings.instructorNameAvailable,
            showClassDuration = settings.classDurationAvailable,
            showClassCapacity = settings.spaceInClassAvailable,
            enableClassBooking = settings.mobileSignUpEnabled,
            enableEnrollmentBooking = settings.workshopsSignUpEnabled,
            enableBuy = settings.buyServicesTabEnabled,
            enableAddToCalendar = settings.addToCalendarEnabled,
            classSignInWindowMin = siteSettings.classSignInWindowInMinutes,
            fitmetrixSettings = fitmetrixSettings
        )
    }
}
