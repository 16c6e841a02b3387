/*
 * Resolves the user's country and, where it applies, their province. The profile comes from the
 * param, or else from the selected profile when that state is Available. Its country code is
 * matched against all countries, with the locale as a fallback. A province is fetched only when
 * the profile has a non-blank state and the required-fields config asks for state.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.GeoRepository
import app.mapping3.findByCode
import app.mapping3.findByCountryCode
import app.mapping3.findByLocale
import app.model.AsyncFunction
import app.params.FindCountriesParam
import app.params.FindProvincesParam
import profile.ProfileState
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.domain.params.UserRegionParam
import locale.orDefault

@StabilityInferred(parameters = 0)
class GetUserRegion(
    private val worldRegionsRepository: GeoRepository,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
) : AsyncFunction<UserRegionParam?, UserRegion> {
    override suspend operator fun invoke(param: UserRegionParam?): UserRegion {
        if (param == null) throw IllegalArgumentException("Missing GetUserRegionParam")
        val locale = param.locale.orDefault()
        val subscriberClientProfile =
            param.subscriberClientProfile ?: (getSelectedSubscriberClientProfile() as? ProfileState.Available)?.profile?.subscriberClientProfile


        val countries = worldRegionsRepository.getCountriesSuspend(FindCountriesParam())
        // If the profile or its country code is missing, or no country matches, the lookup falls
        // back to matching by the locale resolved above.
        val country = countries.findByCountryCode(code = subscriberClientProfile?.countryCode)
            ?: countries.findByLocale(locale)
        // A blank or missing state returns early with no province, before the required-fields
        // check and the province fetch.
        val stateCode = subscriberClientProfile?.state?.takeIf { it.isNotBlank() }
            ?: return UserRegion(country = country, province = null)
        val requiredSubscriberProfileFields = getRequiredSubscriberProfileFields()
        if (requiredSubscriberProfileFields.state.not()) {
            return UserRegion(country = country, province = null)
        }
        // If the province list is null or no entry matches stateCode, province stays null.
        val province = worldRegionsRepository.getProvincesSuspend(FindProvincesParam(country = country))
            ?.findByCode(stateCode)
        return UserRegion(country = country, province = province)
    }
}
