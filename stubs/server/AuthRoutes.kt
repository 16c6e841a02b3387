// Stand-in for the studio's identity server (not available here): the OAuth token endpoint and the tokens it issues.
package server

import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Issues signed JWT access tokens and refresh tokens for the accounts in the data, and checks them. The user's
 * password and refresh grants with the `openid` scope also carry an identity token (the same claims, and those the grant adds).
 */
class TokenIssuer(private val data: StudioData) {
    /** How long an access token lives; a test may shorten it. */
    var lifetimeSeconds = 3600L
    private val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "HmacSHA256")
    private val refreshTokens = mutableMapOf<String, String>()

    fun issue(account: Account, scope: String?, withIdToken: Boolean = false, idClaims: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val now = System.currentTimeMillis() / 1000
        val claims = mapOf(
            "sub" to account.id, "email" to account.email, "given_name" to account.firstName,
            "family_name" to account.lastName, "iat" to now, "exp" to now + lifetimeSeconds,
        )
        val refresh = UUID.randomUUID().toString()
        synchronized(refreshTokens) { refreshTokens[refresh] = account.id }
        return mapOf(
            "access_token" to sign(claims), "expires_in" to lifetimeSeconds, "refresh_token" to refresh,
            "scope" to scope, "token_type" to "Bearer",
        ) + if (withIdToken && scope.orEmpty().split(' ').contains("openid")) mapOf("id_token" to sign(claims + idClaims)) else emptyMap()
    }

    /** Trades a refresh token for new tokens; each refresh token serves once. */
    fun refresh(token: String?, scope: String?): Map<String, Any?>? =
        synchronized(refreshTokens) { refreshTokens.remove(token) }?.let { data.account(it) }?.let { issue(it, scope, withIdToken = true) }

    /** The account of an `Authorization: Bearer` header whose token is ours and unexpired. */
    fun accountOf(authorization: String?): Account? {
        val token = authorization?.removePrefix("Bearer ")?.trim() ?: return null
        val parts = token.split('.')
        if (parts.size != 3 || mac("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = StudioServer.gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1])), Map::class.java)
        if ((claims["exp"] as Double).toLong() <= System.currentTimeMillis() / 1000) return null
        return data.account(claims["sub"] as String)
    }

    private fun sign(claims: Map<String, Any?>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val body = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(StudioServer.gson.toJson(claims).toByteArray())
        return "$body.${mac(body)}"
    }

    private fun mac(text: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(text.toByteArray()))
}

/** `POST identity/connect/token` (client credentials as a Basic header or in the form): the password grant (the app's anonymous user signs in the same way) and the refresh grant. */
internal fun StudioServer.authRoutes() {
    route("POST", "identity/connect/token") { call ->
        val client = call.header("Authorization")?.removePrefix("Basic ")
            ?.let { String(Base64.getDecoder().decode(it.trim())) }
            ?: "${call.form["client_id"]}:${call.form["client_secret"]}"
        if (data.list("clients", OAuthClient::class.java).none { "${it.id}:${it.secret}" == client }) {
            return@route Reply.error(401, "invalid_client")
        }
        val form = call.form
        when (form["grant_type"]) {
            "password" -> {
                val account = data.accounts.firstOrNull { it.email.equals(form["username"], ignoreCase = true) }
                when {
                    account == null || account.password != form["password"] -> Reply.error(400, "unauthorized", "The e-mail or password is wrong.")
                    account.status == "locked" -> Reply.error(400, "account-locked", "The account is locked.")
                    account.status == "unverified" -> Reply.error(400, "account-unverified", "The e-mail address is not verified yet.")
                    else -> Reply.ok(tokens.issue(account, form["scope"], withIdToken = true))
                }
            }
            "authorization_code" -> redeemCode(form, client)
            "refresh_token" -> tokens.refresh(form["refresh_token"], form["scope"])?.let { Reply.ok(it) }
                ?: Reply.error(400, "invalid_grant", "The refresh token is unknown or used.")
            else -> Reply.error(400, "unsupported_grant_type")
        }
    }
}

/** An app the identity server knows, with the secret it sends in its Basic header. */
class OAuthClient(val id: String = "", val secret: String = "")
