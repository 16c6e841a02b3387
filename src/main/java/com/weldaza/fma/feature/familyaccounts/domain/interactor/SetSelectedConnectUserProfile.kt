package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.favorites.ConnectProfileCache
import app.model.AsyncFunction
import model.UserProfile
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo

/**
 * This interactor manages updating Connect Profile cache, and handles storing the profile object in the legacy way.
 */
class SetSelectedConnectUserProfile(
    private val selectedConnectUserProfileRepository: ConnectProfileCache,
    private val storeLegacyInfo: StoreLegacyInfo
) : AsyncFunction<UserProfile, Unit> {

    /**
     * Cache is updated before the legacy store, and a null profile reaches both; if the first call
     * throws, the legacy store is skipped.
     */
    override suspend fun invoke(param: UserProfile?) {
        selectedConnectUserProfileRepository.setConnectUserProfile(param)
        storeLegacyInfo(param)
    }
}
