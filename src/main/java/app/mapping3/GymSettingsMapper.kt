/*
 * Translates gym settings between the remote GymSettings, whose fields are nullable and often
 * named negatively ("disable", "hide"), and the app's GymSettings2, whose flags are named
 * positively with a default for every missing value. toAppSettings is the inbound path and
 * toGymSettings the outbound one. The outbound path negates the flags back, joins lists into comma
 * strings and writes fixed literals into several positions. A round trip is therefore lossy for
 * those fixed fields and for entries the list parsing drops.
 */
package app.mapping3

import app.model.ButtonAction
import app.model.GymSettings2
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toLabelString
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * A null receiver skips all mapping and returns GymSettings2() with its constructor defaults; the
 * per-field fallbacks below apply only when the object exists but a field is null.
 */
fun GymSettings?.toAppSettings(): GymSettings2 = this?.let {
    // Only the exact strings "alphabetically" and "price_desc" are matched; any other value,
    // including "price_asc" or different casing, gives PRICE_ASCENDING.
    val sortOrder = when (getServicesSortOrder) {
        "alphabetically" -> ServiceSortOrder.ALPHABETICALLY
        "price_desc" -> ServiceSortOrder.PRICE_DESCENDING
        else -> ServiceSortOrder.PRICE_ASCENDING
    }

    // A missing autopay or non-autopay label falls back to Autopays or PricingOptions, so both
    // labels are always set.
    val buyServicesTabLabel = this.autopayLabel
        ?.toAutoPayLabel() ?: AutopaysLabel.Autopays

    val pricingOptionTabLabel = this.nonAutopayLabel
        ?.toNonAutopaysLabel() ?: NonAutopaysLabel.PricingOptions

    // Each flag is compared with the opposite literal so that null counts as the permissive value:
    // "x != false" is true for null or true, and "x != true" is true for null or false. For
    // example, disableCCPayments = null gives ccPaymentsEnabled = true. serviceCategoriesIdsFilter
    // keeps its entries as strings and drops only empty ones.
    GymSettings2(
        appointmentsDescriptionLines = this.appointmentsDescriptionLines ?: 0,
        appointmentsDaysAhead = this.appointmentsDaysAhead ?: 0,

        // Feature flags mapped from "enable", "allow", or "disable" prefixes
        addToCalendarEnabled = this.disableAddToCalendar != true,
        appointmentsSignUpEnabled = this.allowAppointmentsSignUp != false,
        appointmentsEnabled = this.enableAppointments != false,
        recurringReservationsEnabled = this.recurringReservations != false,
        buyServicesTabEnabled = this.enableBuyServicesTab != false,
        ccPaymentsEnabled = this.disableCCPayments != true,
        mobileSignUpEnabled = this.allowMobileSignUp != false,
        reviewsTabEnabled = this.disableReviewsTab != true,
        classesEnabled = this.enableClasses != false,
        createAccountEnabled = this.enableCreateAccount != false,
        editProfileEnabled = this.allowEditProfile != false,
        workshopsSignUpEnabled = this.allowWorkshopsSignUp != false,
        workshopsEnabled = this.enableWorkshops != false,
        gpsSignInEnabled = this.disableGpsSignIn != true,
        idCardEnabled = this.hideIdCard != true,
        perkvilleEnabled = this.perkvilleEnabled != false,

        workshopsInClassesTabEnabled = this.showWorkshopsInClassesTab != false,
        mboTabsAppointmentsEnabled = this.disableMboTabsAppointments != true,
        mboTabsClassesEnabled = this.disableMboTabsClasses != true,
        mboTabsWorkshopsEnabled = this.disableMboTabsWorkshops != true,
        mboTabsManagementEnabled = this.disableMboTabsManagement != true,
        whatsHotTabEnabled = this.enableWhatsHotTab != false,
        androidEnabled = this.androidEnabled != false,

        // Strings and defaults
        feedbackEmail = this.feedbackEmail ?: "",

        // Defaults to true when the value is missing
        groupAppointmentsProgramsEnabled = this.groupAppointmentsPrograms != false,

        // Lists parsed from comma-separated strings; entries that are not numbers count as 0 and zeros are dropped
        mboTabsDenyList = this.mboTabsDenyListString?.split(",")?.map {
            // toInt does not trim, so "3, 7" becomes [3, 0] and then [3], because " 7" fails.
            // "3,abc,0,7" gives [3, 0, 0, 7] and then [3, 7]. An empty string splits to [""] and
            // ends as an empty list.
            try {
                it.toInt()
            } catch (e: NumberFormatException) {
                // Failed entries become 0 only so the filter below removes them; a real id of 0 is
                // removed the same way.
                0
            }
        }?.filter { it != 0 } ?: emptyList(),

        serviceCategoriesIdsFilter = this.serviceCategoriesIdsFilterString?.split(",")
            ?.filter { it.isNotEmpty() }
            ?: emptyList(),

        // Visibility toggles (e.g. hideCanceledClasses = true means visible = false)
        appointmentLengthVisible = this.hideAppointmentLength != true,
        scheduleFilterVisible = this.hideScheduleFilter != true,
        canceledClassesVisible = this.hideCanceledClasses != true,
        spaceInClassAvailable = this.spaceInClassAvailable != false,
        classDurationAvailable = this.classDurationAvailable != false,
        classRoomInformationVisible = this.hideClassRoomInformation != true,
        instructorNameAvailable = this.instructorNameAvailable != false,
        mapVisible = this.hideMap != true,
        membershipProfileInfoVisible = this.hideMembershipProfileInfo != true,
        userPhotoVisible = this.hideUserPhoto != true,

        // Other fields
        sortAppointmentsByDate = this.sortAppointmentsByDate != false,
        barcodeType = this.barcodeType ?: "code39",
        servicesSortOrder = sortOrder,
        selfCheckInAlarmMin = this.selfCheckInAlarmMin ?: 10,
        selfCheckInRadius = this.selfCheckInRadius ?: 100,
        autopayFirst = this.autopayFirst ?: true,
        autopayLabel = buyServicesTabLabel,
        autopaySubheader = this.autopaySubheader ?: "",
        nonAutopayLabel = pricingOptionTabLabel,
        nonAutopaySubheader = this.nonAutopaySubheader ?: "",
        enableMessengerAi = this.enableMessengerAi ?: false,
        messengerAiToken = this.messengerAiToken ?: "",
        timeZone = this.timeZone,
    )
} ?: GymSettings2()

/**
 * fitmetrixEntity only sets one flag, which is true when it is a UrlButton. Arguments are
 * positional, so the order must match the GymSettings constructor exactly; a shifted argument of
 * the same type still compiles. Visible and enabled flags are negated back into hide and disable
 * form, e.g. mapVisible = false writes true at the hideMap position. Lists are joined with commas,
 * so [3, 7] becomes "3,7" and an empty list becomes "". The literal true, false and "buy_services"
 * values and the repeated appointmentsDaysAhead are written regardless of this object's state.
 */
fun GymSettings2.toGymSettings(fitmetrixEntity: ButtonAction): GymSettings {
    // The when is exhaustive, so adding a ServiceSortOrder value forces a new branch here.
    // "price_asc" is read back through the else branch of toAppSettings, so all three orders
    // survive a round trip.
    val sortOrder = when (this.servicesSortOrder) {
        ServiceSortOrder.ALPHABETICALLY -> "alphabetically"
        ServiceSortOrder.PRICE_ASCENDING -> "price_asc"
        ServiceSortOrder.PRICE_DESCENDING -> "price_desc"
    }

    // Arguments follow the order of the GymSettings constructor
    return GymSettings(
        this.feedbackEmail,
        this.serviceCategoriesIdsFilter.joinToString(","),
        this.mboTabsDenyList.joinToString(","),
        this.instructorNameAvailable,
        this.spaceInClassAvailable,
        this.classDurationAvailable,
        this.mobileSignUpEnabled,
        this.recurringReservationsEnabled,
        this.barcodeType,
        this.androidEnabled,
        sortOrder,
        this.workshopsEnabled,
        this.appointmentsEnabled,
        this.classesEnabled,
        true,
        this.groupAppointmentsProgramsEnabled,
        this.sortAppointmentsByDate,
        this.buyServicesTabEnabled,
        this.whatsHotTabEnabled,
        false,
        !this.userPhotoVisible,
        !this.idCardEnabled,
        this.editProfileEnabled,
        false,
        false,
        false,
        false,
        this.createAccountEnabled,
        this.appointmentsDescriptionLines,
        this.workshopsInClassesTabEnabled,
        this.workshopsSignUpEnabled,
        this.perkvilleEnabled,
        true,
        !this.ccPaymentsEnabled,
        !this.gpsSignInEnabled,
        true,
        !this.mapVisible,
        this.appointmentsDaysAhead,
        false,
        false,
        false,
        this.appointmentsSignUpEnabled,
        !this.mboTabsClassesEnabled,
        !this.mboTabsAppointmentsEnabled,
        !this.mboTabsWorkshopsEnabled,
        this.appointmentsDaysAhead,
        !this.mboTabsManagementEnabled,
        !this.scheduleFilterVisible,
        fitmetrixEntity is ButtonAction.UrlButton,
        "buy_services",
        !this.canceledClassesVisible,
        !this.classRoomInformationVisible,
        !this.appointmentLengthVisible,
        this.selfCheckInRadius,
        this.selfCheckInAlarmMin,
        false,
        !this.membershipProfileInfoVisible,
        !this.addToCalendarEnabled,
        true,
        !this.reviewsTabEnabled,
        this.autopayFirst,
        this.autopayLabel.toLabelString(),
        this.autopaySubheader,
        this.nonAutopayLabel.toLabelString(),
        this.nonAutopaySubheader,
        this.enableMessengerAi,
        this.messengerAiToken,
        this.timeZone,
    )
}
