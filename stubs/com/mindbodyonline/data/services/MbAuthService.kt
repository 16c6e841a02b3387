// Stand-in for the maker's library (com.mindbodyonline.data.services), not available here.
package com.mindbodyonline.data.services

import app.model.UserProfile2

/** The legacy data services' session: the signed-in user's profile and token, kept in memory. */
class MbAuthService {
    var userProfile: UserProfile2? = null
        private set

    var authToken: String? = null
        private set

    fun storeUserProfile(profile: UserProfile2?) {
        userProfile = profile
    }

    fun setAuthToken(token: String?) {
        authToken = token
    }

    fun clearSession() {
        userProfile = null
        authToken = null
    }
}
