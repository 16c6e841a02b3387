package app.mapping3

import com.weldaza.fma.core.data.remote.model.PromoGroup
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.core.domain.WapPromoGroupEntity

/**
 * Extension function to map the network PromoGroup model to the domain WapPromoGroupEntity.
 */
fun PromoGroup.toPromoGroupEntity() = WapPromoGroupEntity(
    id = this.promoGroup.id ?: 0L,
    name = this.promoGroup.name ?: "",
    sortOrder = this.promoGroup.sortOrder ?: 0
)

/**
 * Extension function to map the domain WapPromoGroupEntity back to the network PromoGroup model.
 */
fun WapPromoGroupEntity.toPromoGroup() = PromoGroup(
    promoGroup = PromosGroup(
        id = this.id,
        name = this.name,
        description = null, // Description is not available in the domain model
        sortOrder = this.sortOrder
    )
)
