/*
 * Returns the last name from the identity token payload, or null when no payload is available, and
 * ignores the Unit parameter.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Invokable
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload

class GetIdentityLastName(private val getIdentityPayload: GetIdentityTokenPayload) :
    Invokable<Unit, String?> {
    override operator fun invoke(param: Unit?): String? {
        return getIdentityPayload()?.lastName
    }
}
