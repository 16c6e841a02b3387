package app.mapping

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit
import net.openid.appauth.n_2

fun n_2.expiresIn(): Int {
    val now = System.currentTimeMillis()
    val expirationDate = d ?: now
    val remaining = expirationDate - now
    return TimeUnit.MILLISECONDS.toSeconds(remaining).toInt()
}

fun n_2.toAccessToken(): AccessToken {
    return AccessToken(
        accessToken = c,
        expiresInSeconds = expiresIn(),
        refreshToken = f,
        idToken = g,
        tokenType = b,
    )
}
