// Stand-in for the maker's library com.mindbodyonline.connect.utils (not available here).
package com.mindbodyonline.connect.utils

import java.util.Base64

/**
 * A back end: its identity server ([auth], token URL = auth + "connect/token"), the scope asked for and the client's
 * Basic header. Both point at the studio server that the run's setting `studio.server` (a system property) names.
 */
enum class Endpoint(private val authPath: String, val authScope: String, val clientId: String, val clientSecret: String) {
    PRODUCTION("identity/", "openid profile offline_access", "brandedapp", "brandedapp"),
    DEVELOPMENT("identity/", "openid profile offline_access", "brandedapp", "brandedapp");

    val auth: String get() = System.getProperty("studio.server").orEmpty() + authPath

    val baseHeader: String = "Basic " + Base64.getEncoder().encodeToString("$clientId:$clientSecret".toByteArray())
}

/** The identity providers offered for third-party sign-in; [idpName] is the OpenID acr_values entry. */
enum class OpenIdProvider(val idpName: String) {
    APPLE("idp:Apple"),
    GOOGLE("idp:Google"),
    FACEBOOK("idp:Facebook"),
}
