package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.AsyncFunction

/**
 * Returns true when the user has related users (their identity info is neither missing nor empty).
 */
class HasRelatedUsers(
    private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo
) : AsyncFunction<Unit, Boolean> {

    override suspend fun invoke(param: Unit?): Boolean {
        return !getRelatedUserIdentityInfo().isNullOrEmpty()
    }
}
