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

    override fun invoke(param: Unit?): Flow<ClassSettings> = combine(
        getSelectedGymInfo(),
        getSiteSettings()
    ) { gymInfo, siteSettings ->
        val settings = gymInfo.settings
        val fitmetrixSettings = with(gymInfo.fitmetrixInfo) {
            when (this) {
                is ButtonAction.UrlButton -> FitmetrixSettings.Enabled(buttonLabel, urlTemplate)
                ButtonAction.Unset -> FitmetrixSettings.Disabled
            }
        }
        ClassSettings(
            payoutSettingsEnabled = siteSettings.payoutSettingsEnabled,
            waitListEnabled = settings.waitListEnabled,
            promoFWPayrollEnabled = settings.promoFWPayrollEnabled,
            promoPayrollEnabled = settings.promoPayrollEnabled,
            promoTradeEnabled = settings.promoTradeEnabled,
            promoPayNowEnabled = settings.promoPayNowEnabled,
            cancelOnlyForFirstWeb = settings.cancelOnlyForFirstWeb,
            enforceRegistrationWindow = settings.enforceRegistrationWindow,
            restrictWithdrawal = settings.restrictWithdrawal,
            toBeCharged = settings.toBeCharged,
            restrictSaleOnly = siteSettings.restrictSaleOnly,
            fitmetrixuAchievementMedicalCondActionN = fitmetrixSettings
        )
    }
}
