package app.model

/**
 * Domain model representing a business location.
 *
 * @property id Unique server ID
 * @property locationName Name of the business
 * @property country Country where the business is located
 * @property city City where the business is located
 * @property state State where the business is located
 * @property siteId Unique ID of the site the business belongs to
 * @property locationId Unique ID of the business under the site specified above
 * @property isFavorite Determines whether this business is in the favorites list
 */
data class LocationEntity2(
        val id: Long,
        val locationName: String,
        val country: String,
        val city: String,
        val state: String,
        val siteId: Long,
        val locationId: Long,
        val isFavorite: Boolean
)
