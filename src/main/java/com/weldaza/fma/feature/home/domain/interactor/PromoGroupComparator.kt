/*
 * Orders promo groups ascending by sortOrder, so a group with sortOrder 1 comes before one with 3.
 * compareValues places a null before any value.
 */
package com.weldaza.fma.feature.home.domain.interactor

import com.weldaza.fma.core.domain.WapPromoGroupEntity

class PromoGroupComparator : Comparator<WapPromoGroupEntity> {
    override fun compare(o1: WapPromoGroupEntity, o2: WapPromoGroupEntity): Int {
        return compareValues(o1.sortOrder, o2.sortOrder)
    }
}
