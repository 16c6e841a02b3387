// Stand-in for the studio's identity server and user gateway (not available here): verification and password-reset e-mails.
package server

import java.util.UUID

/** An e-mail the servers sent: to whom, what for ("verification", "password-reset") and the link's token. */
class Mail(val to: String = "", val kind: String = "", val token: String = "")

val StudioData.outbox: MutableList<Mail> get() = list("outbox", Mail::class.java)

/**
 * `user-gateway/users/verification` (a new verification link for an unverified account; answers its token) and
 * `identity/Account/ForgotPassword` (the page the app opens: GET the form, POST it to have a reset link sent).
 */
internal fun StudioServer.signInRoutes() {
    route("POST", "user-gateway/users/verification") { call ->
        val request = call.jsonObject()
        val email = request.get("email")?.asString
        val account = data.accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }
        when {
            data.sites.none { it.id == request.get("siteId")?.asLong } -> Reply.error(404, "site-not-found")
            account == null -> Reply.error(404, "user-not-found", "No account for $email")
            account.status != "unverified" -> Reply.error(409, "already-verified")
            else -> Reply.ok(send(account, "verification"))
        }
    }
    route("GET", "identity/Account/ForgotPassword") {
        Reply(raw = """<form method="post"><input name="email" type="email"><button>Send reset link</button></form>""", contentType = "text/html")
    }
    route("POST", "identity/Account/ForgotPassword") { call ->
        data.accounts.firstOrNull { it.email.equals(call.form["email"], ignoreCase = true) }?.let { send(it, "password-reset") }
        Reply(raw = "<p>If an account uses this address, a reset link is on its way.</p>", contentType = "text/html")
    }
}

private fun StudioServer.send(account: Account, kind: String): String =
    UUID.randomUUID().toString().also { data.outbox += Mail(account.email, kind, it) }
