/*
 * Flattens each promo wrapper into a Promo, using empty strings and 0 when the inner promo or any
 * of its fields is null. flurryKey becomes flurryId and fullUrl becomes url.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.PromoEntity
import com.weldaza.fma.model.Promo

fun PromoEntity.toPromo(): Promo {
    return Promo(
        title = promo?.title ?: "",
        flurryId = promo?.flurryKey ?: "",
        url = promo?.fullUrl ?: "",
        link = promo?.link ?: "",
        number = promo?.number ?: 0
    )
}

fun List<PromoEntity>.toPromoList(): List<Promo> {
    return map { it.toPromo() }
}
