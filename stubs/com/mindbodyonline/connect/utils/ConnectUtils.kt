// Stand-in for the maker's library com.mindbodyonline.connect.utils (not available here).
package com.mindbodyonline.connect.utils

import java.util.Base64

/** A back end: its identity server ([auth], token URL = auth + "connect/token"), the scope asked for and the client's Basic header. */
enum class Endpoint(val auth: String, val authScope: String, clientId: String, clientSecret: String) {
    PRODUCTION("http://127.0.0.1:8080/identity/", "openid profile offline_access", "brandedapp", "brandedapp"),
    DEVELOPMENT("http://127.0.0.1:8080/identity/", "openid profile offline_access", "brandedapp", "brandedapp");

    val baseHeader: String = "Basic " + Base64.getEncoder().encodeToString("$clientId:$clientSecret".toByteArray())
}

/** The identity providers offered for third-party sign-in; [idpName] is the OpenID acr_values entry. */
enum class OpenIdProvider(val idpName: String) {
    APPLE("idp:Apple"),
    GOOGLE("idp:Google"),
    FACEBOOK("idp:Facebook"),
}
