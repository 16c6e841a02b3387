// Stand-in for the studio's staff server (not available here): the instructors of a site, from the teachers of the data's classes.
package server

/**
 * `/Users/Staff` (the REST API's staff, at the server's root): the instructors named by `request.staffIds` who teach
 * a class at the site of the `SiteId` header, each once.
 */
internal fun StudioServer.staffRoutes() {
    route("GET", "Users/Staff") { call ->
        val ids = call.query["request.staffIds"].orEmpty().mapNotNull { it.toLongOrNull() }
        val gyms = data.locations.filter { it.siteId.toString() == call.header("SiteId") }.map { it.id }
        Reply.ok(data.classes.filter { it.gymId in gyms }.mapNotNull { it.staff }.filter { it.id in ids }.distinctBy { it.id }.map {
            mapOf("id" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "bio" to it.bio, "isAssistant" to false)
        })
    }
}
