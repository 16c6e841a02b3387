package com.weldaza.fma.core.data.remote.model

/**
 * A gym's contacts, settings, live edit (Fitmetrix) button and promo groups.
 */
data class GymInfo(
    val siteId: Long = 0,
    val siteLocationId: Int = 0,
    val contacts: Contacts? = null,
    val settings: GymSettings? = null,
    val liveEdit: GymLiveEdit? = null,
    val promoGroups: List<PromoGroup>? = null,
)

data class GymLiveEdit(
    val enabled: Boolean? = null,
    val fitmetrixUrl: String? = null,
    val buttonName: String? = null,
)
