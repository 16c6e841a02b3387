/*
 * Converts an AppAuth token response into the app's AccessToken, turning its absolute expiry time
 * into seconds left on the current clock.
 */
package app.mapping

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit
import net.openid.appauth.TokenResponse as n_2

fun n_2.expiresIn(): Int {
    val now = System.currentTimeMillis()
    // A missing expiry falls back to now, which gives 0 seconds.
    val expirationDate = accessTokenExpirationTime ?: now
    val remaining = expirationDate - now
    return TimeUnit.MILLISECONDS.toSeconds(remaining).toInt()
}

fun n_2.toAccessToken(): AccessToken {
    return AccessToken(
        accessToken = accessToken,
        expiresInSeconds = expiresIn(),
        refreshToken = refreshToken,
        idToken = idToken,
        tokenType = tokenType,
    )
}
