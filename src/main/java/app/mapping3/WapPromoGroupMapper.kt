/*
 * Maps promo groups between the source and entity forms, where displayOrder becomes sortOrder.
 */
package app.mapping3

import app.source.WapPromoGroupSource
import com.weldaza.fma.core.domain.WapPromoGroupEntity

/**
 * The source's gymId is dropped here, so the reverse mapping takes the gym id and the sort order
 * as arguments.
 */
fun WapPromoGroupSource.toWapPromoGroup() = WapPromoGroupEntity(
    id = id,
    name = name,
    sortOrder = displayOrder
)

/**
 * Maps a WapPromoGroupEntity to a WapPromoGroupSource.
 */
fun WapPromoGroupEntity.toGymPromoGroup(gymId: Int, sortOrder: Int): WapPromoGroupSource = WapPromoGroupSource(
    id = id,
    name = name,
    gymId = gymId,
    displayOrder = sortOrder
)
