// Stand-in for the studio's user gateway and Connect world regions (not available here): sign-up, the user-exists check, the country list.
package server

import com.google.gson.JsonObject
import java.util.Locale
import java.util.UUID

/** The countries the sign-up offers: every ISO 3166 country, named in upper case as the Connect API names them. */
val countries: List<Map<String, Any?>> = Locale.getISOCountries().mapIndexed { index, code ->
    mapOf("id" to index + 1, "name" to Locale("", code).getDisplayCountry(Locale.ENGLISH).uppercase(), "code" to code, "phoneCode" to null)
}

/**
 * `user-gateway/users/exists?email=` (whether an account has the address), `POST user-gateway/users` (creates an active
 * account with a Connect user and a client record at the request's site, or answers the invalid fields / a conflict)
 * and `connect/rest/worldregions/country`.
 */
internal fun StudioServer.accountRoutes() {
    route("GET", "user-gateway/users/exists") { call ->
        Reply.ok(data.accounts.any { it.email.equals(call.query("email"), ignoreCase = true) })
    }
    route("POST", "user-gateway/users") { call ->
        val body = call.jsonObject()
        fun field(name: String) = body.get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty().trim()
        val email = field("email")
        val password = field("password")
        val invalid = listOfNotNull(
            ("Email" to "Email is required").takeIf { email.isEmpty() }
                ?: ("Email" to "Email is not a valid address").takeUnless { Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) },
            ("Password" to "Password is required").takeIf { password.isEmpty() }
                ?: ("Password" to "Password must be at least 8 characters").takeIf { password.length < 8 }
                ?: ("Password" to "Password must contain a numeric or special character").takeIf { password.all { it.isLetter() } },
            ("FirstName" to "FirstName is required").takeIf { field("firstName").isEmpty() },
            ("LastName" to "LastName is required").takeIf { field("lastName").isEmpty() },
            ("CountryCode" to "CountryCode is required").takeIf { countries.none { it["code"] == field("countryCode") } },
        )
        when {
            invalid.isNotEmpty() -> Reply(400, mapOf(
                "type" to "invalid-parameter", "detail" to "The request has invalid fields.",
                "invalidParameters" to invalid.map { mapOf("name" to it.first, "reason" to it.second) },
            ))
            data.accounts.any { it.email.equals(email, ignoreCase = true) } -> Reply.error(409, "conflict", "The e-mail address has an account.")
            else -> {
                val account = Account(
                    UUID.randomUUID().toString(), email, password, field("firstName"), field("lastName"),
                    connectUserId = data.accounts.maxOf { it.connectUserId ?: 0 } + 1,
                )
                data.accounts += account
                data.siteClients += SiteClient(account.id, field("siteId").toLong(), (data.siteClients.maxOf { it.clientId.toLong() } + 1).toString(),
                    JsonObject().apply {
                        addProperty("firstName", account.firstName); addProperty("lastName", account.lastName)
                        addProperty("email", email); addProperty("countryCode", field("countryCode"))
                    })
                Reply(201, mapOf("id" to account.id, "email" to email, "firstName" to account.firstName, "lastName" to account.lastName, "country" to field("countryCode")))
            }
        }
    }
    route("GET", "connect/rest/worldregions/country") { Reply.ok(countries) }
}
