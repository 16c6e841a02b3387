/*
 * Defines the contract for the access token and login state: reading, clearing and refreshing the
 * token, saving credentials, and checking whether a user is logged in.
 */
package app.favorites

import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import app.params.CredentialsParam
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    fun clearToken()

    fun getAccessToken(): AccessToken?

    @Throws(NoValidTokenException::class)
    suspend fun refreshToken(refreshToken: String? = null): AccessToken?

    suspend fun saveCredentials(param: CredentialsParam)

    fun isLoggedIn(): Boolean

    /**
     * Emits login state as a Flow of Booleans, for callers that react to changes instead of
     * calling isLoggedIn once.
     */
    fun observeLoginState(): Flow<Boolean>
}
