/*
 * Promo group wrappers as a gym lists them, and the promo entries fetched for one group;
 * PromoGroup defaults to an empty group rather than null.
 */
package com.weldaza.fma.core.data.remote.model

data class PromoGroup(val promoGroup: PromosGroup = PromosGroup())

data class PromosGroup(
    val id: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val sortOrder: Int? = null,
)

data class PromoEntity(val promo: Promo? = null) {
    data class Promo(
        val title: String? = null,
        val flurryKey: String? = null,
        val fullUrl: String? = null,
        val link: String? = null,
        val number: Int? = null,
    )
}
