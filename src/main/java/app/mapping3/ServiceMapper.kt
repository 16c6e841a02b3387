package app.mapping3

import app.model.GymSettings2
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder
import records.SettingsRecord

fun SettingsRecord.toServiceModel(): GymSettings2 {
    return GymSettings2(
        bikiniRequired = bikiniRequired,
        highNoonRequired = highNoonRequired,
        addTaxAfterDiscount = addTaxAfterDiscount,
        isLeadCaptureEnabled = isLeadCaptureEnabled,
        maximumCharacterAllowed = maximumCharacterAllowed,
        showClassEndTime = showClassEndTime,
        addGratuityToClientContribution = addGratuityToClientContribution,
        creditCardRequiresExpirationDate = creditCardRequiresExpirationDate,
        allowMultiServiceOrdering = allowMultiServiceOrdering,
        maxNumOfMultiServiceOrders = maxNumOfMultiServiceOrders,
        allowBackToBackAppointments = allowBackToBackAppointments,
        earliestTimeGap = earliestTimeGap,
        closestTimeGap = closestTimeGap,
        showAppointmentLocation = showAppointmentLocation,
        programMethodConfiguration = programMethodConfiguration,
        appointmentSettingsConfiguration = appointmentSettingsConfiguration,
        onlineThreeDSecureUsage = onlineThreeDSecureUsage,
        multiBookingRequiresAutopays = multiBookingRequiresAutopays,
        ignoreAutoPays = ignoreAutoPays,
        showConfettiAfterPurchase = showConfettiAfterPurchase,
        enablePostClassFeedback = enablePostClassFeedback,
        showAmenitiesInClassInformation = showAmenitiesInClassInformation,
        showFitnessMarketingSchedule = showFitnessMarketingSchedule,
        isFitnessMarketConfigured = isFitnessMarketConfigured,
        showSubstituteInClassInformation = showSubstituteInClassInformation,
        reserveAtTimeOfBooking = reserveAtTimeOfBooking,
        enableDigitalTokenHelpPage = enableDigitalTokenHelpPage,
        // entries that do not parse become 0 and are dropped
        fitnessMarketDefaultLocations = fitnessMarketDefaultLocations.split(",").map {
            try {
                it.toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }.filter { it != 0 },
        fitfitnessMarketDefaultSite = fitfitnessMarketDefaultSite.split(",").filter { it.isNotEmpty() },
        membershipSelectionMessage = membershipSelectionMessage,
        enableClearPayments = enableClearPayments,
        enableDirectDeposit = enableDirectDeposit,
        enableOnlineLSO = enableOnlineLSO,
        enableSearchBy = enableSearchBy,
        enableSignupWaiver = enableSignupWaiver,
        enableTouchnet = enableTouchnet,
        isUserProfileServicesVisible = isUserProfileServicesVisible,
        enableMindBodyPaysProcessing = enableMindBodyPaysProcessing,
        useDefaultOverlayForPcp = useDefaultOverlayForPcp,
        isUsersCapacityRestrictedOnMobile = isUsersCapacityRestrictedOnMobile,
        enableCovidFeatures = enableCovidFeatures,
        defaultSortOrder = ServiceSortOrder.valueOf(defaultSortOrder),
        isAutoOptInEnabled = isAutoOptInEnabled,
        isSessionTypeRefactorEnabled = isSessionTypeRefactorEnabled,
        defaultAutopaysLabel = defaultAutopaysLabel,
        autopaysLabel = autopaysLabel.toAutoPayLabel(),
        defaultNonAutopaysLabel = defaultNonAutopaysLabel,
        nonAutopaysLabel = nonAutopaysLabel.toNonAutopaysLabel(),
        passThreeDSecureStatus = passThreeDSecureStatus,
        fmLoadViaClientApi = fmLoadViaClientApi,
        enableGplusInClasses = enableGplusInClasses,
    )
}
