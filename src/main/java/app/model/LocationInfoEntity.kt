package app.model

import com.weldaza.fma.core.domain.WapPromoGroupEntity

/**
 * This object contains data for a location such as contact information
 * and business settings.
 *
 * @property id Unique server ID
 * @property siteId Unique ID of the site to which a location belongs
 * @property locationId Unique ID of a location
 * @property contactInfo Contact information of a location
 * @property settings Business settings specific to a location
 * @property fitmetrixInfo Fitmetrix information specific to a location
 * @property promos Location-wide promotions
 */
data class LocationInfoEntity(
        val id: Int,
        val siteId: Long,
        val locationId: Int,
        val contactInfo: WapContactInfoEntity,
        val settings: GymSettings2,
        val fitmetrixInfo: ButtonAction,
        val promos: List<WapPromoGroupEntity>
)
