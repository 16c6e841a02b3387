/*
 * Reads the related-user identity info from one repository, either once through invoke or as a
 * stream through observeIdentityInfo.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.favorites.IdentityInfoRepository
import app.model.Invokable
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo.RelatedUserIdentityInfo
import kotlinx.coroutines.flow.Flow

class GetCurrentIdentityInfo(
    private val relatedUserIdentityInfoRepository: IdentityInfoRepository
) : Invokable<Unit, RelatedUserIdentityInfo?> {

    fun observeIdentityInfo(): Flow<RelatedUserIdentityInfo?> {
        return relatedUserIdentityInfoRepository.observeIdentityInfo()
    }

    /**
     * The Unit parameter is ignored; a null from the repository is returned as is.
     */
    override fun invoke(param: Unit?): RelatedUserIdentityInfo? {
        return relatedUserIdentityInfoRepository.getIdentityInfo()
    }
}
