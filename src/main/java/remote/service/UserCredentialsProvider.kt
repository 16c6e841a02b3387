/*
 * On each refresh, refreshCredentials ignores the outdated token and returns PasswordCredentials
 * with a fixed user and password, scoped by the endpoint's authScope. Every refresh therefore
 * requests the same identity.
 */
package remote.service

import auth.Credentials
import auth.PasswordCredentials
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.CachedResult
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.connect.utils.Endpoint

class UserCredentialsProvider(private val endpoint: Endpoint) : CachedResult {
    override fun refreshCredentials(outdatedToken: AccessToken): Credentials = PasswordCredentials(
        "api_user", "user1234", endpoint.authScope
    )
}
