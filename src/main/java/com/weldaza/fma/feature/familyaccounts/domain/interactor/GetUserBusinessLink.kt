/*
 * Fetches a user's business link for one site, using the selected gym's site when no siteId is
 * given, and asking for a live fetch only when forceRefresh is true.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.GetUserBusinessLinkParam
import app.favorites.FamilyAccountRepository
import app.favorites.FetchSource
import app.model.AsyncFunction
import app.model.NumericValue
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

/**
 * User Business Link is a User <> Site tied object. When no site is given, the selected gym's site is used.
 */
class GetUserBusinessLink(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val userBusinessLinkRepository: FamilyAccountRepository
) : AsyncFunction<GetUserBusinessLinkParam, UserBusinessLink?> {

    override suspend fun invoke(param: GetUserBusinessLinkParam?): UserBusinessLink? {
        // A null parameter or null userId returns null before any gym or repository call.
        val userId = param?.userId ?: return null
        // The selected gym is loaded only when siteId is null.
        val siteId = param.siteId ?: NumericValue.fromLong(
            getSelectedGymInfo.loadGymInfo().siteId
        )
        val source = if (param.forceRefresh) FetchSource.LiveSource else null
        return userBusinessLinkRepository.getFamilyAccount(userId, siteId, source)
    }
}
