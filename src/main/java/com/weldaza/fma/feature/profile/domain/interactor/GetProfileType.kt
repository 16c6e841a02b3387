/*
 * Classifies the current profile as DEPENDENT when the current identity info carries a related
 * user id, and as CUSTODIAN otherwise, including when no identity info exists.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Invokable
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentIdentityInfo
import com.weldaza.fma.feature.profile.domain.ProfileType

class GetProfileType(private val getSelectedRelatedUserIdentityInfo: GetCurrentIdentityInfo) :
    Invokable<Unit, ProfileType> {
    override operator fun invoke(param: Unit?): ProfileType {
        return if (getSelectedRelatedUserIdentityInfo()?.relatedUserId != null) {
            ProfileType.DEPENDENT
        } else {
            ProfileType.CUSTODIAN
        }
    }
}
