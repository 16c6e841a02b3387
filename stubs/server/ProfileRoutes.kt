// Stand-in for the studio's Connect API and the gateway's business links (not available here): the user's Connect profile, their client profile at each site, their client record at a site and their sites.
package server

import com.google.gson.JsonObject

/** A user's client record at a site: its client id, the check-in id on its member card and the profile the site keeps (the Connect API's UserProfile fields). */
class SiteClient(val account: String = "", val siteId: Long = 0, val clientId: String = "", val profile: JsonObject = JsonObject(), val checkInId: String? = null)

val StudioData.siteClients: MutableList<SiteClient> get() = list("siteClients", SiteClient::class.java)

/** A pass [account] holds at the site [siteId]: it expires [expiresDay] days from today; [active] until used up or expired. */
class Pass(
    val id: Int = 0, val account: String = "", val siteId: Long = 0, val name: String = "", val expiresDay: Int = 0,
    val unlimited: Boolean = false, val sessionsRemaining: Int = 0, val totalSessions: Int = 0, val active: Boolean = true,
)

/** What a site asks of its client profiles: the required fields, the referral choices and the liability waiver. */
class SiteProfile(
    val siteId: Long = 0, val requiredClientFields: List<String> = emptyList(), val referralTypes: List<String> = emptyList(),
    val liabilityRelease: JsonObject = JsonObject(),
)

val StudioData.passes: MutableList<Pass> get() = list("passes", Pass::class.java)

val StudioData.siteProfiles: MutableList<SiteProfile> get() = list("siteProfiles", SiteProfile::class.java)

val StudioData.provinces: MutableList<JsonObject> get() = list("provinces", JsonObject::class.java)

/**
 * `connect/`: `rest/user/{identityUserId}` (the Connect profile, from the account and its first client record),
 * `User/{userId}/Subscriber/{siteId}` (GET and PUT of the client profile at a site) and `User/Sites` (the signed-in
 * user's sites). The signed-in user reaches their own records and those of their family. Also `connect/v3/User/{userId}/Passes?siteId=`
 * (the user's active and used passes at a site), `PUT gateway/users/{userId}/businesslinks/{siteId}`, `rest/sites/{siteId}/...` (a site's
 * liability waiver, required client fields and referral types) and `connect/rest/worldregions/country/{countryId}/province`. The client
 * record (`connect/User/Client`) is in BuyRoutes: its `id` is the check-in id on the member card.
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
    route("GET", "connect/v3/User/{userId}/Passes") { call ->
        val account = allowedAccount(call)
        val passes = data.passes.filter { it.account == account.id && it.siteId.toString() == call.query("siteId") }.map { pass ->
            pass.active to mapOf(
                "id" to pass.id, "name" to pass.name, "expirationDate" to "${java.time.LocalDate.now().plusDays(pass.expiresDay.toLong())}T23:59:00",
                "isUnlimited" to pass.unlimited, "sessionsRemaining" to pass.sessionsRemaining, "totalSessions" to pass.totalSessions,
                "siteId" to pass.siteId, "siteName" to data.sites.firstOrNull { it.id == pass.siteId }?.name, "programType" to "Class",
            )
        }
        Reply.ok(mapOf("activePasses" to passes.filter { it.first }.map { it.second }, "inactivePasses" to passes.filterNot { it.first }.map { it.second }))
    }
    route("PUT", "gateway/users/{userId}/businesslinks/{siteId}") { call ->
        val client = siteClient(call)
        Reply.ok(mapOf("identityUserId" to client.account, "subscriberClientId" to client.clientId, "numericValue" to client.siteId.toString()))
    }
    fun siteProfile(call: Call) = data.siteProfiles.firstOrNull { it.siteId.toString() == call.path("siteId") } ?: SiteProfile()
    route("GET", "rest/sites/{siteId}/liabilityrelease") { call -> Reply.ok(siteProfile(call).liabilityRelease) }
    route("GET", "rest/sites/{siteId}/requiredclientfields") { call -> Reply.ok(mapOf("requiredClientFields" to siteProfile(call).requiredClientFields)) }
    route("GET", "rest/sites/{siteId}/clientreferraltypes") { call -> Reply.ok(mapOf("clientReferralTypes" to siteProfile(call).referralTypes)) }
    route("GET", "connect/rest/worldregions/country/{countryId}/province") { call ->
        val code = countries.firstOrNull { it["id"].toString() == call.path("countryId") }?.get("code")
        Reply.ok(data.provinces.filter { it.get("countryCode").asString == code })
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
internal fun StudioServer.allowedAccount(call: Call): Account = visitor(call, call.path("userId"))

private fun StudioServer.siteClient(call: Call): SiteClient {
    val account = allowedAccount(call)
    return data.siteClients.firstOrNull { it.account == account.id && it.siteId.toString() == call.path("siteId") }
        ?: throw ReplyException(Reply.error(404, "not-found", "No client record at site ${call.path("siteId")}"))
}
