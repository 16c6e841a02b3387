/*
 * Loads referral options from the repository's site locations when the required profile fields
 * include referredBy, and otherwise yields an empty list.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.favorites.SiteRepository as ConfigurationRepository
import app.model.AsyncFunction
import app.model.ReferralOption

class GetReferralTypes(
    private val getSelectedLocation: GetSelectedLocation,
    private val repository: ConfigurationRepository,
    private val getRequiredFields: GetRequiredSubscriberProfileFields,
) : AsyncFunction<Unit, List<ReferralOption>> {
    override suspend fun invoke(param: Unit?): List<ReferralOption> {
        // Required fields are fetched first, so the selected location is resolved only when
        // referredBy is set.
        return if (getRequiredFields().referredBy) {
            repository.getSiteLocations(getSelectedLocation.asSuspending().siteId.toInt())
        } else {
            emptyList()
        }
    }
}
