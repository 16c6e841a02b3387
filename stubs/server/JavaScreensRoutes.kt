// Stand-in for the studio's push server, Perkville and the site's rest API (not available here): the push messages inbox, Perkville invites and signed liability waivers.
package server

import com.google.gson.JsonPrimitive

/** A push message a gym ([gymId]) sent [day] days from today at [time], to all its devices or to one client ([clientId]). */
class PushMessage(val gymId: Int = 0, val clientId: String? = null, val day: Int = 0, val time: String = "12:00", val text: String = "")

/** A friend ([email]) a client ([clientId]) invited to a location's ([tenantId]) Perkville program. */
class PerkvilleInvite(val tenantId: Int = 0, val clientId: String = "", val email: String = "")

/** A client's ([clientId] at [siteId]) signed liability waiver, the image as sent. */
class WaiverSignature(val siteId: Long = 0, val clientId: String = "", val contentType: String = "", val size: Int = 0)

val StudioData.pushMessages: MutableList<PushMessage> get() = list("pushMessages", PushMessage::class.java)

val StudioData.perkvilleInvites: MutableList<PerkvilleInvite> get() = list("perkvilleInvites", PerkvilleInvite::class.java)

val StudioData.waiverSignatures: MutableList<WaiverSignature> get() = list("waiverSignatures", WaiverSignature::class.java)

private const val MESSAGES_PAGE = 10

/**
 * `wap/devices/{token}/messages?page=&userToken=`: the messages of the gyms the device is registered for, to all or to
 * that client, newest first, a page (from 0) at a time. `POST wap/perkville/{tenantId}/invites` (`{token, email}`):
 * the client invites a friend, unless the location has no Perkville program (404), the client is no member there or
 * the friend is already one or invited (`failure`). `POST rest/sites/{siteId}/clients/{clientId}/liabilitywaiver`:
 * the client's signed waiver, a JPEG or PNG as its content type says; the client has then agreed to the waiver.
 */
internal fun StudioServer.javaScreensRoutes() {
    route("GET", "wap/devices/{token}/messages") { call ->
        val gyms = data.devices.filter { it.token == call.path("token") }.map { it.gymId }
        val messages = data.pushMessages.filter { it.gymId in gyms && (it.clientId == null || it.clientId == call.query("userToken")) }
            .map { message ->
                val location = data.locations.first { it.id == message.gymId }
                StudioData.at(message.day, message.time, location.settings.get("timeZone").asString) to mapOf(
                    "location" to location.name, "text" to message.text,
                )
            }
            .sortedByDescending { it.first }
            .map { (sent, message) -> message + ("dateCreated" to sent.toOffsetDateTime().toString()) }
        val page = call.query("page")?.toIntOrNull() ?: 0
        Reply.ok(mapOf("total" to messages.size, "messages" to messages.drop(page * MESSAGES_PAGE).take(MESSAGES_PAGE)))
    }
    route("POST", "wap/perkville/{tenantId}/invites") { call ->
        val location = data.locations.firstOrNull { it.id.toString() == call.path("tenantId") }
            ?.takeIf { it.settings.get("perkvilleEnabled") != JsonPrimitive(false) }
            ?: return@route Reply.error(404, "not-found", "No Perkville program ${call.path("tenantId")}")
        val body = call.jsonObject()
        val clientId = body.get("token")?.takeUnless { it.isJsonNull }?.asString
        val email = body.get("email")?.asString.orEmpty().trim()
        fun failure(code: String, message: String) = Reply.ok(mapOf("status" to "failure", "errors" to listOf(mapOf("code" to code, "message" to message))))
        val members = data.siteClients.filter { it.siteId == location.siteId }
        when {
            members.none { it.clientId == clientId } -> failure("not-a-member", "Only members of ${location.name} can invite friends.")
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> failure("invalid-email", "$email is not an e-mail address.")
            members.any { it.profile.get("email")?.asString.equals(email, true) } -> failure("already-member", "$email is already a member.")
            data.perkvilleInvites.any { it.tenantId == location.id && it.email.equals(email, true) } -> failure("already-invited", "$email is already invited.")
            else -> Reply.ok(mapOf("status" to "success")).also { data.perkvilleInvites += PerkvilleInvite(location.id, clientId!!, email) }
        }
    }
    route("POST", "rest/sites/{siteId}/clients/{clientId}/liabilitywaiver") { call ->
        val client = data.siteClients.firstOrNull { it.siteId.toString() == call.path("siteId") && it.clientId == call.path("clientId") }
            ?: return@route Reply.error(404, "not-found", "No client ${call.path("clientId")} at site ${call.path("siteId")}")
        val image = call.bytes
        val type = when {
            image.size > 2 && image[0] == 0xFF.toByte() && image[1] == 0xD8.toByte() -> "image/jpeg"
            image.size > 4 && String(image, 1, 3, Charsets.US_ASCII) == "PNG" -> "image/png"
            else -> null
        }
        if (type == null || call.header("Content-Type")?.startsWith(type) != true) {
            return@route Reply.error(415, "unsupported-media-type", "Expected the signature as ${call.header("Content-Type")}, got ${type ?: "no image"}")
        }
        data.waiverSignatures += WaiverSignature(client.siteId, client.clientId, type, image.size)
        client.profile.addProperty("liabilityRelease", true)
        Reply.empty(200)
    }
}
