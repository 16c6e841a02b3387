// Stand-in for the maker's pick-a-spot service (not available here): the spot layouts of classes and the spots clients hold in them.
package server

/** The spots of the class [classId]'s room by their numbers; [taken] are held by clients outside the app. */
class SpotLayout(val classId: Long = 0, val spots: List<String> = emptyList(), val taken: List<String> = emptyList())

/** A spot held by the client [clientId] (a site's client id) in the class [classId]: "PENDING" once picked, "CONFIRMED" with the booked [visitId]. */
class SpotHold(val id: String = "", val classId: Long = 0, var clientId: String = "", var spot: String = "", var visitId: String? = null, var status: String = "PENDING")

val StudioData.spotLayouts: MutableList<SpotLayout> get() = list("spotLayouts", SpotLayout::class.java)

val StudioData.spotHolds: MutableList<SpotHold> get() = list("spotHolds", SpotHold::class.java)

/** The spots of [layout] nobody holds (a confirmed spot is let go when its visit is cancelled). */
private fun StudioData.freeSpots(layout: SpotLayout) = layout.spots - layout.taken.toSet() -
    spotHolds.filter { hold -> hold.classId == layout.classId && (hold.visitId == null || visits.any { it.id.toString() == hold.visitId && it.status == "Booked" }) }.map { it.spot }.toSet()

/** A hold as the service's SpotReservation. */
private fun holdJson(hold: SpotHold) = mapOf("classId" to hold.classId.toString(), "spotId" to hold.spot, "spotNumber" to hold.spot, "status" to hold.status)

/**
 * On `pickaspot/`: `sites/{siteId}/classes/{classId}/spots` (a class's free spots; 404 for a class without a layout),
 * POST `sites/{siteId}/classes/{classId}/reservations` (`clientId` and `spotId`: holds the spot, letting go of the
 * client's unconfirmed one in the class; 409 when someone holds it), POST `sites/{siteId}/reservations/{id}/confirm`
 * (`visitId` of the class's booked visit), `sites/{siteId}/visits/{visitId}/reservation`
 * (the spot confirmed for a visit) and `clients/{clientId}/reservations?classIds=` (the client's spots in those classes).
 */
internal fun StudioServer.pickASpotRoutes() {
    fun layout(call: Call) = data.spotLayouts.firstOrNull { it.classId.toString() == call.path("classId") }
        ?: throw ReplyException(Reply.error(404, "not-found", "The class has no spot layout"))
    route("GET", "pickaspot/sites/{siteId}/classes/{classId}/spots") { call ->
        Reply.ok(mapOf("spots" to data.freeSpots(layout(call)).map { mapOf("spotId" to it, "spotNumber" to it) }))
    }
    route("POST", "pickaspot/sites/{siteId}/classes/{classId}/reservations") { call ->
        val layout = layout(call)
        val body = call.jsonObject()
        val clientId = body.get("clientId").asString
        data.spotHolds.removeAll { it.classId == layout.classId && it.clientId == clientId && it.status == "PENDING" }
        val spot = body.get("spotId").asString.takeIf { it in data.freeSpots(layout) } ?: return@route Reply.error(409, "spot-taken", "That spot is taken")
        val hold = SpotHold(java.util.UUID.randomUUID().toString(), layout.classId, clientId, spot)
        data.spotHolds += hold
        Reply.ok(mapOf("reservationId" to hold.id, "spotId" to spot))
    }
    route("POST", "pickaspot/sites/{siteId}/reservations/{id}/confirm") { call ->
        val hold = data.spotHolds.firstOrNull { it.id == call.path("id") } ?: return@route Reply.error(404, "not-found", "No such reservation")
        val visitId = call.jsonObject().get("visitId").asString
        if (data.visits.none { it.id.toString() == visitId && it.instanceId == hold.classId && it.status == "Booked" }) return@route Reply.error(400, "not-booked", "The visit isn't a booking of the class")
        hold.visitId = visitId
        hold.status = "CONFIRMED"
        Reply.ok(holdJson(hold))
    }
    route("GET", "pickaspot/sites/{siteId}/visits/{visitId}/reservation") { call ->
        data.spotHolds.firstOrNull { it.visitId == call.path("visitId") }?.let { Reply.ok(holdJson(it)) } ?: Reply.error(404, "not-found", "No spot for the visit")
    }
    route("GET", "pickaspot/clients/{clientId}/reservations") { call ->
        val classIds = call.query("classIds").orEmpty().split(',')
        Reply.ok(data.spotHolds.filter { it.clientId == call.path("clientId") && it.classId.toString() in classIds }.map { holdJson(it) })
    }
}
