/*
 * Loads the selected gym's site and location ids, then asks the repository for the Long ids stored
 * under that pair.
 */
package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import app.favorites.ReviewRepository
import app.model.AsyncFunction

class GetBlockedReviewIds(
    private val abuseReportRepository: ReviewRepository,
    private val getSelectedGymInfo: GetSelectedGymInfo
) : AsyncFunction<Unit, List<Long>> {

    /**
     * param is unused, so any value, including null, gives the same lookup.
     */
    override suspend fun invoke(param: Unit?): List<Long> {
        val selectedGymInfo = getSelectedGymInfo.loadGymInfo()
        return abuseReportRepository.getLocationIds(
            siteId = selectedGymInfo.siteId,
            locationId = selectedGymInfo.locationId
        )
    }
}
