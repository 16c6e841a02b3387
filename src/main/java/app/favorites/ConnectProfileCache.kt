/*
 * Declares a getter and setter for one cached connect user profile, and null is accepted on both
 * sides.
 */
package app.favorites

import app.model.UserProfile2

interface ConnectProfileCache {
    fun getCachedConnectUserProfile(): UserProfile2?

    fun setConnectUserProfile(connectUserProfile: UserProfile2?)
}
