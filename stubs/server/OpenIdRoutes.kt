// Stand-in for the studio's identity server's OpenID sign-in (not available here): discovery, the provider's sign-in page, the code grant.
package server

import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/** A code handed to the app's redirect: whose sign-in it is, what the token request must repeat, and the scope and nonce the app asked with. */
class AuthorizationCode(
    val code: String = "", val account: String = "", val clientId: String = "", val redirectUri: String = "", val challenge: String? = null,
    val scope: String? = null, val nonce: String? = null,
)

/**
 * `identity/.well-known/openid-configuration`; `identity/connect/authorize`: GET shows the provider's (`acr_values`)
 * sign-in form, POST signs in with an account of the data and redirects to the app with a code (or `access_denied`).
 */
internal fun StudioServer.openIdRoutes() {
    route("GET", "identity/.well-known/openid-configuration") {
        Reply.ok(mapOf(
            "issuer" to issuer, "authorization_endpoint" to url + "identity/connect/authorize",
            "token_endpoint" to url + "identity/connect/token", "jwks_uri" to url + "identity/.well-known/jwks",
            "response_types_supported" to listOf("code"), "subject_types_supported" to listOf("public"),
            "id_token_signing_alg_values_supported" to listOf("HS256"), "code_challenge_methods_supported" to listOf("S256"),
        ))
    }
    route("GET", "identity/connect/authorize") { call ->
        authorizeRequest(call)
        val provider = call.query("acr_values")?.removePrefix("idp:") ?: "the studio"
        Reply(raw = """<html><body><h1>Sign in with $provider</h1><form method="post"><input name="email"><input name="password" type="password"><button>Sign in</button></form></body></html>""", contentType = "text/html")
    }
    route("POST", "identity/connect/authorize") { call ->
        val redirectUri = authorizeRequest(call)
        val account = data.accounts.firstOrNull { it.email.equals(call.form["email"], ignoreCase = true) && it.password == call.form["password"] && it.status == "active" }
        val answer = if (account == null) "error=access_denied" else {
            val code = AuthorizationCode(UUID.randomUUID().toString(), account.id, call.query("client_id")!!, redirectUri, call.query("code_challenge"),
                call.query("scope"), call.query("nonce"))
            data.list("authorizationCodes", AuthorizationCode::class.java) += code
            "code=${code.code}"
        }
        Reply(302, raw = "", headers = mapOf("Location" to "$redirectUri?$answer&state=${call.query("state")}"))
    }
}

/** The authorization request's redirect URI, after checking that it comes from a known client asking for a code. */
private fun StudioServer.authorizeRequest(call: Call): String {
    if (call.query("response_type") != "code" || data.list("clients", OAuthClient::class.java).none { it.id == call.query("client_id") }) {
        throw ReplyException(Reply.error(400, "invalid_request"))
    }
    return call.query("redirect_uri") ?: throw ReplyException(Reply.error(400, "invalid_request", "No redirect_uri"))
}

/**
 * The identity server's issuer, as an ID token names it: an https URL, as OpenID requires and AppAuth checks (the
 * stand-in itself answers on http).
 */
private val StudioServer.issuer get() = url.replaceFirst("http:", "https:") + "identity"

/**
 * The token endpoint's `authorization_code` grant: each code serves once, for its client, redirect URI and PKCE verifier.
 * With the `openid` scope it asked for, the tokens carry an identity token for the client, with the authorization's nonce.
 */
internal fun StudioServer.redeemCode(form: Map<String, String>, client: String): Reply {
    val codes = data.list("authorizationCodes", AuthorizationCode::class.java)
    val code = synchronized(codes) { codes.firstOrNull { it.code == form["code"] }?.also { codes.remove(it) } }
    val verified = code?.challenge == null || Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(form["code_verifier"].orEmpty().toByteArray())) == code.challenge
    val account = code?.takeIf { client.startsWith(it.clientId + ":") && it.redirectUri == form["redirect_uri"] && verified }?.let { data.account(it.account) }
        ?: return Reply.error(400, "invalid_grant", "The code is unknown, used or not for this request.")
    return Reply.ok(tokens.issue(account, code.scope, withIdToken = true, mapOf("iss" to issuer, "aud" to code.clientId, "nonce" to code.nonce)))
}
