// Stand-in for the maker's library com.mindbodyonline.android.api.identity.model (not available here).
package com.mindbodyonline.android.api.identity.model

data class UserAccount(val relatedUsers: List<RelatedUser>? = null)

data class RelatedUser(
    val userId: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
)

data class PutBusinessLinkResponse(
    val identityUserId: String? = null,
    val subscriberClientId: String? = null,
    val numericValue: String? = null,
)
