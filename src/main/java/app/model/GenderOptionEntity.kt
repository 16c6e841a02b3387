/*
 * Holds one site's gender option with its active and system flags.
 */
package app.model

data class GenderOptionEntity(
    val id: Int,
    val siteId: Int,
    val name: String,
    val isActive: Boolean,
    val isSystem: Boolean
)
