package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.AsyncFunction

/**
 * Returns true when the related user identity info is missing or empty.
 */
class HasRelatedUsers(
    private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo
) : AsyncFunction<Unit, Boolean> {

    /**
     * The fetched list is only checked, never returned or kept.
     */
    override suspend fun invoke(param: Unit?): Boolean {
        return getRelatedUserIdentityInfo().isNullOrEmpty()
    }
}
