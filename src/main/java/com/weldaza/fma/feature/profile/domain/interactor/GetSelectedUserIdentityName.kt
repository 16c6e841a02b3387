/*
 * Returns the selected user's identity name and never returns null, falling back to an empty
 * string when no identity info exists.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Invokable

class GetSelectedUserIdentityName(private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo) :
    Invokable<Unit, String> {
    override operator fun invoke(param: Unit?): String {
        return getSelectedUserIdentityInfo()?.name ?: ""
    }
}
