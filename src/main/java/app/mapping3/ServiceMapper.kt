/*
 * Converts a settings record into GymSettings2. Most values are copied directly, while the two
 * comma-separated lists, the sort order and the autopay labels are parsed.
 */
package app.mapping3

import app.model.GymSettings2
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder
import settings.SettingsRecord

/**
 * servicesSortOrder goes through enum valueOf, which needs an exact, case-sensitive constant name
 * and throws IllegalArgumentException for any other string, so one bad value fails the whole
 * mapping. serviceCategoriesIdsFilter is split on commas and empty pieces are dropped without
 * trimming, so "" gives an empty list and "a,,b" gives a and b.
 */
fun SettingsRecord.toServiceModel(): GymSettings2 {
    return GymSettings2(
        appointmentsDescriptionLines = appointmentsDescriptionLines,
        appointmentsDaysAhead = appointmentsDaysAhead,
        addToCalendarEnabled = addToCalendarEnabled,
        appointmentsSignUpEnabled = appointmentsSignUpEnabled,
        appointmentsEnabled = appointmentsEnabled,
        recurringReservationsEnabled = recurringReservationsEnabled,
        buyServicesTabEnabled = buyServicesTabEnabled,
        ccPaymentsEnabled = ccPaymentsEnabled,
        mobileSignUpEnabled = mobileSignUpEnabled,
        reviewsTabEnabled = reviewsTabEnabled,
        classesEnabled = classesEnabled,
        createAccountEnabled = createAccountEnabled,
        editProfileEnabled = editProfileEnabled,
        workshopsSignUpEnabled = workshopsSignUpEnabled,
        workshopsEnabled = workshopsEnabled,
        gpsSignInEnabled = gpsSignInEnabled,
        idCardEnabled = idCardEnabled,
        perkvilleEnabled = perkvilleEnabled,
        workshopsInClassesTabEnabled = workshopsInClassesTabEnabled,
        mboTabsAppointmentsEnabled = mboTabsAppointmentsEnabled,
        mboTabsClassesEnabled = mboTabsClassesEnabled,
        mboTabsWorkshopsEnabled = mboTabsWorkshopsEnabled,
        mboTabsManagementEnabled = mboTabsManagementEnabled,
        whatsHotTabEnabled = whatsHotTabEnabled,
        androidEnabled = androidEnabled,
        feedbackEmail = feedbackEmail,
        groupAppointmentsProgramsEnabled = groupAppointmentsProgramsEnabled,
        // entries that do not parse become 0 and are dropped
        mboTabsDenyList = mboTabsDenyList.split(",").map {
            // Each piece is parsed as is, with no trimming, so " 4" fails and is dropped. A
            // literal "0" is dropped too, since zero is the value filtered out below. For example,
            // "3,x,,5" becomes [3, 0, 0, 5] and then [3, 5].
            try {
                it.toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }.filter { it != 0 },
        serviceCategoriesIdsFilter = serviceCategoriesIdsFilter.split(",").filter { it.isNotEmpty() },
        appointmentLengthVisible = appointmentLengthVisible,
        scheduleFilterVisible = scheduleFilterVisible,
        canceledClassesVisible = canceledClassesVisible,
        spaceInClassAvailable = spaceInClassAvailable,
        classDurationAvailable = classDurationAvailable,
        classRoomInformationVisible = classRoomInformationVisible,
        instructorNameAvailable = instructorNameAvailable,
        mapVisible = mapVisible,
        membershipProfileInfoVisible = membershipProfileInfoVisible,
        userPhotoVisible = userPhotoVisible,
        sortAppointmentsByDate = sortAppointmentsByDate,
        barcodeType = barcodeType,
        servicesSortOrder = ServiceSortOrder.valueOf(servicesSortOrder),
        selfCheckInAlarmMin = selfCheckInAlarmMin,
        selfCheckInRadius = selfCheckInRadius,
        autopayFirst = autopayFirst,
        autopayLabel = autopayLabel.toAutoPayLabel(),
        autopaySubheader = autopaySubheader,
        nonAutopayLabel = nonAutopayLabel.toNonAutopaysLabel(),
        nonAutopaySubheader = nonAutopaySubheader,
        enableMessengerAi = enableMessengerAi,
        messengerAiToken = messengerAiToken,
        timeZone = timeZone,
    )
}
