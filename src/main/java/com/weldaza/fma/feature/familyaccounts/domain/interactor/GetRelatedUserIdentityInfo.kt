/*
 * Returns identity info for related users only when a remote-config flag is on and the user has a
 * consumer identity; otherwise it returns an empty list without calling the repository. The
 * suspend invoke holds this logic, and asFlow wraps it for callers that use flows.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.favorites.FetchSource
import app.favorites.IdentityInfoRepository
import app.model.AsyncFunction
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetRelatedUserIdentityInfo(
    private val relatedUserIdentityInfoRepository: IdentityInfoRepository,
    private val getHasConsumerIdentity: GetHasConsumerIdentity,
    firebaseRemoteConfig: FirebaseRemoteConfig
) : AsyncFunction<FetchSource?, List<UserIdentityInfo.RelatedUserIdentityInfo>> {
    /**
     * This is read once when the object is built, so later remote-config updates don't reach an
     * existing instance.
     */
    private val familyAccountsEnabled: Boolean =
        firebaseRemoteConfig["android_family_accounts_enabled"].asBoolean()

    override suspend fun invoke(param: FetchSource?): List<UserIdentityInfo.RelatedUserIdentityInfo> {
        // Fetch related identities only if Family Accounts is enabled and the user is a consumer
        return if (familyAccountsEnabled && getHasConsumerIdentity.invoke()) {
            relatedUserIdentityInfoRepository.getIdentityInfoList(param)
        } else {
            emptyList()
        }
    }

    /**
     * This is a cold flow: each collection runs invoke again, emits one list, then completes.
     */
    fun asFlow(param: FetchSource? = null): Flow<List<UserIdentityInfo.RelatedUserIdentityInfo>> = flow {
        emit(invoke(param))
    }
}
