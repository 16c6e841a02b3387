/*
 * Copies cached promo rows field by field into the Promo model, one at a time or as a list.
 */
package app.mapping3

import com.weldaza.fma.core.data.cache.entities.PromoEntity
import com.weldaza.fma.model.Promo

fun PromoEntity.toPromo(): Promo {
    return Promo(
        number = this.number,
        title = this.title,
        url = this.url,
        link = this.link,
        flurryId = this.flurryId
    )
}

fun List<PromoEntity>.toPromos(): List<Promo> {
    return this.map { it.toPromo() }
}
