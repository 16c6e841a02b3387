/*
 * The site to search, and whether inactive and system options are included.
 */
package app.request

data class FindGenderOptionsRequest(
    val siteId: Int,
    val includeInactive: Boolean,
    val includeSystem: Boolean
)
