/*
 * Loads the gender options for the selected location's site. The required profile fields decide
 * first whether gender is needed at all. If it is, the account settings repository is queried with
 * the caller's inactive and system flags. A Volley error meaning "no signed-in user" yields one
 * fallback option, and any other Volley error is rethrown.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.android.volley.VolleyError
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import gender.GenderOptionsProvider
import app.model.AsyncFunction
import app.model.GenderOptionEntity
import app.params.FindGenderOptionsParam
import app.params.GetGenderOptionsParam
import app.favorites.AccountSettingsRepository
import app.favorites.FetchSource

class GetGenderOptions(
    private val getSelectedLocation: GetSelectedLocation,
    private val genderOptionsRepository: AccountSettingsRepository,
    private val getFallbackGenderOption: GetFallbackGenderOption,
    private val volleyErrorParser: GenderOptionsProvider,
    private val getRequiredFields: GetRequiredSubscriberProfileFields
) : AsyncFunction<GetGenderOptionsParam?, List<GenderOptionEntity>> {

    companion object;

    override suspend fun invoke(param: GetGenderOptionsParam?): List<GenderOptionEntity> {
        // Null is rejected because the include and refresh flags are read from the parameter.
        if (param == null) {
            throw IllegalArgumentException()
        }
        // This call sits outside the try, so its failures skip the user-required check.
        val getSelectedLocationResult = getSelectedLocation.asSuspending()
        try {
            val requiredFields = getRequiredFields.invoke()
            // When gender is not required, an empty list is returned and the repository is never
            // queried.
            if (!requiredFields.gender) {
                return emptyList()
            }
            val options = genderOptionsRepository.getAccountSettings(
                FindGenderOptionsParam(
                    siteId = getSelectedLocationResult.siteId.toInt(),
                    includeInactive = param.includeInactive,
                    includeSystem = param.includeSystem,
                    sortOrder = emptyList()
                ),
                source = if (param.forceRefresh) {
                    // A forced refresh passes CachedDefaultSource; otherwise null is passed as the
                    // source.
                    FetchSource.CachedDefaultSource
                } else {
                    null
                }
            )
            return options
        } catch (e: VolleyError) {
            val parsedError = volleyErrorParser.parseError(e)
            // Without a signed-in user the server has no options, so a single default option is used
            if (parsedError?.errorCode == 105 || parsedError?.message == "User is required.") {
                return listOf(getFallbackGenderOption.invoke(null))
            }
            // Any other error, including one whose parse result is null, propagates unchanged.
            throw e
        }
    }
}
