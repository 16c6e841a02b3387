// Stand-in for the studio's user gateway and the subscriber info (not available here): the signed-in user's family, whether a site has consumer identities.
package server

/** The sites (site ids) whose clients sign in with a consumer identity, which family accounts need. */
val StudioData.consumerIdentitySites: MutableList<Long> get() = list("consumerIdentitySites", Long::class.javaObjectType)

/**
 * `user-gateway/user/account`: the signed-in user's account with their related users (the accounts of their family).
 * `gateway/v1/subscribers/{siteId}/info`: whether the site has consumer identities.
 */
internal fun StudioServer.familyRoutes() {
    route("GET", "user-gateway/user/account") { call ->
        Reply.ok(mapOf("relatedUsers" to call.account.family.mapNotNull { data.account(it) }.map {
            mapOf("userId" to it.id, "email" to it.email, "firstName" to it.firstName, "lastName" to it.lastName)
        }))
    }
    route("GET", "gateway/v1/subscribers/{siteId}/info") { call ->
        Reply.ok(mapOf("hasConsumerIdentity" to (call.path("siteId").toLongOrNull() in data.consumerIdentitySites)))
    }
}
