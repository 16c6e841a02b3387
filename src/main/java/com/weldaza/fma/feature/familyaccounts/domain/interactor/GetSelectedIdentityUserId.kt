/*
 * Gives the identity user id to act as, preferring the selected related user's identity and
 * falling back to the primary user's. resolveUserId reads both sources once. asFlow tracks both
 * and emits only when the chosen id changes.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.AsyncFunction
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

class GetSelectedIdentityUserId(
    private val getSelectedRelatedUserIdentityInfo: GetCurrentIdentityInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo
) : AsyncFunction<Unit, IdentityUserId?> {

    /**
     * The param is ignored.
     */
    override suspend fun invoke(param: Unit?): IdentityUserId? = resolveUserId()

    fun asFlow(): Flow<IdentityUserId?> {
        return getSelectedRelatedUserIdentityInfo
            .observeIdentityInfo()
            .onStart { emit(null) }
            .combine(
                getPrimaryUserIdentityInfo
                    .asFlow()
                    .onStart { emit(null) }
            ) { relatedInfo, primaryInfo ->
                relatedInfo ?: primaryInfo
            }
            .map { it?.identityUserId }
            .distinctUntilChanged()
    }

    fun resolveUserId(): IdentityUserId? =
        getSelectedRelatedUserIdentityInfo()
            ?.identityUserId
            ?: getPrimaryUserIdentityInfo()?.identityUserId
}
