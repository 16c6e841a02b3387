package com.weldaza.fma.model.enums

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.domain.pos.util.CartItemUtil
import java.math.BigDecimal

enum class CatalogFeedItemPackageSortOrder {
    ALPHABETICALLY,
    PRICE_ASC,
    PRICE_DESC,
    /** Deals before the other entries. */
    DEALS_FIRST;

    /** The order of catalog entries this sort order names. */
    fun getComparator(): Comparator<CatalogItemOrPackageContainer> = when (this) {
        ALPHABETICALLY -> compareBy { it.item?.name ?: it.`package`?.name }
        PRICE_ASC -> compareBy { it.price() }
        PRICE_DESC -> compareByDescending { it.price() }
        DEALS_FIRST -> compareByDescending { it.item?.isDeal ?: it.`package`?.let(CartItemUtil::isDeal) ?: false }
    }

    /** This order, and [then] among the entries it holds equal. */
    fun getComparator(then: Comparator<CatalogItemOrPackageContainer>): Comparator<CatalogItemOrPackageContainer> =
        getComparator().then(then)

    private companion object {
        fun CatalogItemOrPackageContainer.price(): BigDecimal = item?.salePrice
            ?: `package`?.pricing?.let { if (`package`.isContract) it.autopayPrice else it.discountPrice } ?: BigDecimal.ZERO
    }
}
