/*
 * Decides whether new clients may create their own profile, using the site settings. It returns
 * that decision with the selected gym's phone number, in raw and country-formatted form, and the
 * site id. The flow form and the one-shot suspending form both pass settings through the same
 * builder. The builder loads gym info each time it runs, so each settings emission in the flow
 * causes a new gym lookup.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowUseCase
import settings.GetSiteSettingsParam
import android.telephony.PhoneNumberUtils
import sitesettings.SiteSettings
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import profile.AllowCreateSubscriberClientProfileResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllowCreateSubscriberClientProfileSetting(
    private val getSiteSettings: GetSiteSettings,
    private val getGymInfo: GetSelectedGymInfo,
) : FlowUseCase<GetSiteSettingsParam, AllowCreateSubscriberClientProfileResult> {
    /**
     * A null param is passed straight to getSiteSettings, so its handling depends on that call.
     */
    override fun invoke(param: GetSiteSettingsParam?): Flow<AllowCreateSubscriberClientProfileResult> =
        getSiteSettings(param).map(::buildResult)

    /**
     * Suspending equivalent of [invoke] — single fetch, returns the decision when ready.
     */
    suspend fun asSuspending(
        param: GetSiteSettingsParam? = null,
    ): AllowCreateSubscriberClientProfileResult = buildResult(getSiteSettings.loadSiteSettings(param))

    private suspend fun buildResult(
        siteSettings: SiteSettings,
    ): AllowCreateSubscriberClientProfileResult {
        val gymInfo = getGymInfo.loadGymInfo()
        val phoneNumber = gymInfo.contactInfo.phone
        // Formatting uses the site's location country code, not the gym's. The unformatted number
        // is kept in rawPhoneNumber next to the display form.
        return AllowCreateSubscriberClientProfileResult(
            allowCreateSubscriberClientProfile = siteSettings.allowNewClientsToCreateAccounts,
            rawPhoneNumber = phoneNumber,
            displayPhoneNumber = PhoneNumberUtils.formatNumber(
                phoneNumber,
                siteSettings.locationCountryCode,
            ),
            subscriberId = siteSettings.siteId,
        )
    }
}
