/*
 * Saves the chosen related user's identity info to the repository; invoke and setUserId do the
 * same thing.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.SetSelectedRelatedUserIdentityInfoParam
import app.favorites.IdentityInfoRepository
import app.model.Invokable

class SetRelatedUserId(
    private val relatedUserIdentityInfoRepository: IdentityInfoRepository
) : Invokable<SetSelectedRelatedUserIdentityInfoParam, Unit> {

    fun setUserId(param: SetSelectedRelatedUserIdentityInfoParam?) {
        // A null parameter still calls saveIdentityInfo, passing null.
        relatedUserIdentityInfoRepository.saveIdentityInfo(param?.relatedUserIdentityInfo)
    }

    override fun invoke(param: SetSelectedRelatedUserIdentityInfoParam?) {
        setUserId(param)
    }
}
