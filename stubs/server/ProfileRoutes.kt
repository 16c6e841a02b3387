// Stand-in for the studio's Connect API and the gateway's business links (not available here): the user's Connect profile, their client profile at each site, their client record at a site and their sites.
package server

import com.google.gson.JsonObject

/** A user's client record at a site: its client id, the check-in id on its member card and the profile the site keeps (the Connect API's UserProfile fields). */
class SiteClient(val account: String = "", val siteId: Long = 0, val clientId: String = "", val profile: JsonObject = JsonObject(), val checkInId: String? = null)

val StudioData.siteClients: MutableList<SiteClient> get() = list("siteClients", SiteClient::class.java)

/**
 * `connect/`: `rest/user/{identityUserId}` (the Connect profile, from the account and its first client record),
 * `User/{userId}/Subscriber/{siteId}` (GET and PUT of the client profile at a site), `User/Client?siteId=` (the
 * signed-in user's client record at a site: client id and check-in id) and `User/Sites` (the signed-in user's sites).
 * The signed-in user reaches their own records and those of their family.
 * `gateway/users/{userId}/businesslinks/{siteId}` (PUT): the link of a user to their client record at a site.
 */
internal fun StudioServer.profileRoutes() {
    route("GET", "connect/rest/user/{userId}") { call ->
        val account = allowedAccount(call)
        val connectUserId = account.connectUserId ?: return@route Reply.error(404, "not-found", "No Connect user")
        val profile = data.siteClients.firstOrNull { it.account == account.id }?.profile ?: JsonObject()
        fun field(name: String) = profile.get(name)?.takeUnless { it.isJsonNull }?.asString
        Reply.ok(mapOf(
            "id" to connectUserId, "username" to account.email, "firstname" to account.firstName, "lastname" to account.lastName,
            "address" to field("addressLine"), "city" to field("city"), "state" to field("state"), "zip" to field("postalCode"),
            "country" to field("countryCode"), "gender" to field("gender"), "birthday" to field("birthDate"),
            "mobilePhone" to field("mobilePhone"), "isMarketingOptIn" to (field("emailOptIn") == "true"),
            "corporationNames" to emptyList<String>(),
        ))
    }
    route("GET", "connect/User/{userId}/Subscriber/{siteId}") { call -> Reply.ok(siteClient(call).profile) }
    route("PUT", "connect/User/{userId}/Subscriber/{siteId}") { call ->
        val profile = siteClient(call).profile
        call.jsonObject().entrySet().filterNot { it.value.isJsonNull }.forEach { (name, value) -> profile.add(name, value) }
        Reply.empty()
    }
    route("GET", "connect/User/Client") { call ->
        val client = data.siteClients.firstOrNull { it.account == call.account.id && it.siteId.toString() == call.query("siteId") }
            ?: return@route Reply.error(404, "not-found", "No client record at site ${call.query("siteId")}")
        Reply.ok(mapOf("uniqueId" to client.clientId, "id" to client.checkInId))
    }
    route("PUT", "gateway/users/{userId}/businesslinks/{siteId}") { call ->
        val client = siteClient(call)
        Reply.ok(mapOf("identityUserId" to client.account, "subscriberClientId" to client.clientId, "numericValue" to client.siteId.toString()))
    }
    route("GET", "connect/User/Sites") { call ->
        val account = call.account
        Reply.ok(data.siteClients.filter { it.account == account.id }.map { client ->
            mapOf(
                "id" to client.clientId.toLong(), "userId" to account.connectUserId, "siteId" to client.siteId,
                "siteName" to data.sites.firstOrNull { it.id == client.siteId }?.name.orEmpty(), "siteClientId" to client.clientId,
            )
        })
    }
}

/** The account the path's `userId` names, if the signed-in user is it or books for it; else 403/404. */
private fun StudioServer.allowedAccount(call: Call): Account {
    val user = call.account
    val account = data.account(call.path("userId")) ?: throw ReplyException(Reply.error(404, "not-found", "No user"))
    if (account.id != user.id && account.id !in user.family) throw ReplyException(Reply.error(403, "forbidden"))
    return account
}

private fun StudioServer.siteClient(call: Call): SiteClient {
    val account = allowedAccount(call)
    return data.siteClients.firstOrNull { it.account == account.id && it.siteId.toString() == call.path("siteId") }
        ?: throw ReplyException(Reply.error(404, "not-found", "No client record at site ${call.path("siteId")}"))
}
