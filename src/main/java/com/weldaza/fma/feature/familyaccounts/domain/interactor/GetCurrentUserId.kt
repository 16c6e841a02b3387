package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.Invokable
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.favorites.IdentityInfoRepository

/**
 * This Interactor should be used in the case you need to get the current right now and not observe changes to it,
 * else [GetCurrentIdentityInfo] should be used which will observe changes to the user, and will
 * also provide the user id on its own.
 */
class GetCurrentUserId(
    private val relatedUserIdentityInfoRepository: IdentityInfoRepository
) : Invokable<Unit, IdentityUserId?> {

    /**
     * Raw id from invoke; null when no identity info is stored.
     */
    fun getUserId(): String? {
        return invoke()?.value
    }

    /**
     * Reads the same repository as GetCurrentIdentityInfo, so both see one stored identity; param
     * is ignored.
     */
    override fun invoke(param: Unit?): IdentityUserId? {
        return relatedUserIdentityInfoRepository.getIdentityInfo()?.identityUserId
    }
}
