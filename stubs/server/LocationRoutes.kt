// Stand-in for the studio's location and settings servers (not available here): the app gate, the gyms and the site settings.
package server

import com.google.gson.JsonObject

/** A studio location of the owner; [settings] is its app settings as the app reads them. */
class Location(
    val id: Int = 0,
    val siteId: Long = 0,
    val locationId: Int = 0,
    val name: String = "",
    val address: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val phone: String? = null,
    val email: String? = null,
    val website: String? = null,
    val comments: String? = null,
    val hours: Map<String, String> = emptyMap(),
    val socialLinks: List<Map<String, String>> = emptyList(),
    val promoGroups: List<JsonObject> = emptyList(),
    val settings: JsonObject = JsonObject(),
)

/** A site (a business at the studio's back office), its settings (`{name, value, valueType}`) and the genders its client profiles offer. */
class Site(val id: Long = 0, val name: String = "", val settings: List<Map<String, String>> = emptyList(), val genders: List<Gender> = emptyList())

class Gender(val id: Int = 0, val name: String = "", val active: Boolean = true, val system: Boolean = false)

val StudioData.locations: MutableList<Location> get() = list("locations", Location::class.java)

val StudioData.sites: MutableList<Site> get() = list("sites", Site::class.java)

/**
 * `wap/`: the app gate (`owners/{ownerId}/checkuser`), the owner's gyms and one gym's info; `rest/`: a site's locations, settings and genders.
 */
internal fun StudioServer.locationRoutes() {
    route("GET", "wap/owners/{ownerId}/checkuser") { call ->
        val owner = owner(call)
        val build = call.query("build")?.toLongOrNull() ?: 0
        val state = when {
            build < owner.minimumVersionCode -> "obsolete"
            build < owner.currentVersionCode -> "deprecated"
            else -> "active"
        }
        Reply.ok(mapOf("enabled" to owner.enabled, "versionState" to state, "settings" to owner.settings))
    }
    route("GET", "wap/owners/{ownerId}/gyms") { call ->
        owner(call)
        Reply.ok(data.locations.map { gym ->
            mapOf("gym" to mapOf(
                "id" to gym.id.toString(), "studio" to gym.name, "address" to gym.address, "city" to gym.city,
                "state" to gym.state, "province" to gym.state, "country" to gym.country, "studioId" to gym.siteId,
                "locationId" to gym.locationId, "favorite" to false,
            ))
        })
    }
    route("GET", "wap/gyms/{gymId}") { call ->
        val gym = data.locations.firstOrNull { it.id.toString() == call.path("gymId") }
            ?: return@route Reply.error(404, "not-found", "No gym ${call.path("gymId")}")
        val contact = mapOf(
            "title" to gym.name, "address" to gym.address, "address2" to gym.address2, "comments" to gym.comments,
            "latitude" to gym.latitude, "longitude" to gym.longitude, "phone" to gym.phone, "email" to gym.email,
            "website" to gym.website, "extraLinks" to gym.socialLinks, "siteId" to gym.siteId.toString(),
            "locationId" to gym.locationId.toString(),
        ) + gym.hours
        Reply.ok(mapOf(
            "siteId" to gym.siteId, "siteLocationId" to gym.locationId, "contacts" to mapOf("contact" to contact),
            "settings" to gym.settings, "liveEdit" to mapOf("enabled" to false),
            "promoGroups" to gym.promoGroups.map { mapOf("promoGroup" to it) },
        ))
    }
    route("GET", "rest/subscribers/{siteId}/locations") { call ->
        Reply.ok(mapOf("isSuccess" to true, "locations" to data.locations.filter { it.siteId.toString() == call.path("siteId") }
            .map { mapOf("siteId" to it.siteId, "id" to it.locationId, "name" to it.name) }))
    }
    route("GET", "rest/subscribers/{siteId}/settings") { call ->
        call.account
        val site = data.sites.firstOrNull { it.id.toString() == call.path("siteId") }
            ?: return@route Reply.error(404, "not-found", "No site ${call.path("siteId")}")
        val names = call.query["names"].orEmpty().filter { it.isNotEmpty() }
        Reply.ok(mapOf("result" to site.settings.filter { names.isEmpty() || it["name"] in names }))
    }
    route("GET", "rest/subscribers/{siteId}/genders") { call ->
        val site = data.sites.firstOrNull { it.id.toString() == call.path("siteId") }
            ?: return@route Reply.error(404, "not-found", "No site ${call.path("siteId")}")
        Reply.ok(site.genders.filter { (it.active || call.query("includeInactive") == "true") && (!it.system || call.query("includeSystem") == "true") }
            .map { mapOf("Id" to it.id, "Name" to it.name, "IsActive" to it.active, "IsSystem" to it.system) })
    }
}

private fun StudioServer.owner(call: Call): Owner = data.owner.takeIf { it.id.toString() == call.path("ownerId") }
    ?: throw ReplyException(Reply.error(404, "not-found", "No owner ${call.path("ownerId")}"))
