package app.mapping3

import app.promo.WapPromoGroupSource
import com.weldaza.fma.core.domain.WapPromoGroupEntity

fun WapPromoGroupSource.toWapPromoGroup() = WapPromoGroupEntity(
    id = id,
    name = name,
    sortOrder = displayOrder
)
