/*
 * Declares operations for connect sign-in: building the connect and profile URIs, observing an
 * auth result, and loading or clearing the connect user profile.
 */
package app.favorites

import android.net.Uri
import app.model.UserProfile2
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.requests.ContentFormat
import kotlinx.coroutines.flow.Flow

interface ConnectRepository {
    fun getConnectUri(): Uri

    /**
     * Emits Unit values for the given ContentFormat, so it signals events and carries no payload.
     */
    fun observeAuthResult(params: ContentFormat): Flow<Unit>

    fun getProfileUri(): Uri

    suspend fun clearConnectUserProfile()

    /**
     * Suspending twin of getConnectUserProfile below; here the result is nullable, while the Flow
     * version emits non-null profiles.
     */
    suspend fun getConnectUserProfileSuspend(identityUserId: IdentityUserId?, source: FetchSource? = null): UserProfile2?

    fun getConnectUserProfile(identityUserId: IdentityUserId?, source: FetchSource?): Flow<UserProfile2>
}
