package app.mapping3

import com.weldaza.fma.core.data.cache.entities.PromoEntity
import com.weldaza.fma.model.Promo

fun PromoEntity.toPromo(): Promo {
    return Promo(
        promoId = this.id,
        promoName = this.name,
        promoCode = this.code,
        promoTerms = this.terms,
        promoAmount = this.amount
    )
}

fun List<PromoEntity>.toPromos(): List<Promo> {
    return this.map { it.toPromo() }
}
