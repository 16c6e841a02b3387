/*
 * Summarises the identity token payload as its full name through the fullName mapper, and returns
 * null without calling the mapper when there is no payload.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Invokable
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.presentation.mapper.fullName

class GetIdentityPayloadSummary(private val getIdentityPayload: GetIdentityTokenPayload) :
    Invokable<Unit, String?> {
    override operator fun invoke(param: Unit?): String? {
        return getIdentityPayload()?.let {
            it.fullName()
        }
    }
}
