/*
 * Converts the current identity token payload into UserIdentityInfo, either once on demand or as a
 * stream.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapping.toUserProfile
import app.model.Invokable
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Provides mapping the authenticated user identity token payload to a [UserIdentityInfo] object
 */
class GetPrimaryUserIdentityInfo(
    private val getIdentityTokenPayload: GetIdentityTokenPayload,
) : Invokable<Unit, UserIdentityInfo?> {

    /**
     * Null payloads map to null, and distinctUntilChanged drops consecutive equal results.
     */
    fun asFlow() = getIdentityTokenPayload.asFlow().map { it?.toUserProfile() }.distinctUntilChanged()

    /**
     * The input is ignored, and the current payload is read and converted on each call.
     */
    override operator fun invoke(input: Unit?) = getIdentityTokenPayload().toUserProfile()
}
