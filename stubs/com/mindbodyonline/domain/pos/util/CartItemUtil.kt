// Stand-in for the maker's library com.mindbodyonline.domain.pos.util (not available here).
package com.mindbodyonline.domain.pos.util

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

object CartItemUtil {
    /** The entries of a feed page; none for no page. */
    @JvmStatic
    fun getListFromCatalogFeedResponse(response: CatalogFeedResponse?): MutableList<CatalogItemOrPackageContainer> =
        response?.items.orEmpty().toMutableList()

    /** A package sold below its retail price. */
    @JvmStatic
    fun isDeal(catalogPackage: CatalogPackage): Boolean {
        val pricing = catalogPackage.pricing
        return pricing.retailPrice != null && pricing.discountPrice != null && pricing.discountPrice < pricing.retailPrice
    }
}
