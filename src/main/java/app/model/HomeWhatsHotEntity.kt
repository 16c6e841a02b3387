/*
 * Pairs a promo group with a promo as one value object. Equality, hashing and text are written by
 * hand over both fields, so two instances with equal parts match as map keys or in sets.
 */
package app.model

import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.model.Promo

class HomeWhatsHotEntity(val promoGroup: WapPromoGroupEntity, val firstPromo: Promo) {
    override fun toString(): String {
        return "HomeWhatsHotEntity(promoGroup=$promoGroup, firstPromo=$firstPromo)"
    }

    override fun hashCode(): Int {
        var result = promoGroup.hashCode()
        result = 31 * result + firstPromo.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeWhatsHotEntity) return false
        if (promoGroup != other.promoGroup) return false
        if (firstPromo != other.firstPromo) return false
        return true
    }
}
