/*
 * Holds one cached user profile in memory. The getter returns the last value passed to the setter,
 * or null until one is set.
 */
package com.weldaza.fma.core.data

import kotlinx.coroutines.flow.MutableStateFlow
import app.model.UserProfile2
import app.favorites.ConnectProfileCache

class ConnectUserProfileStoreImpl : ConnectProfileCache {

    private val connectUserProfileState = MutableStateFlow<UserProfile2?>(null)

    override fun getCachedConnectUserProfile(): UserProfile2? {
        return connectUserProfileState.value
    }

    override fun setConnectUserProfile(connectUserProfile: UserProfile2?) {
        connectUserProfileState.value = connectUserProfile
    }
}
