// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos (not available here).
package com.mindbodyonline.android.api.sales.model.pos

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

/** Adds a package to the cart. */
class AddPackageToCartRequest(var catalogPackage: CatalogPackage? = null)

/** Checks the cart out as an order of the client [clientId] at [siteId], paid with the cart's payments. */
class ConsumerCheckoutRequest(
    val paymentAuthenticationCallbackUrl: String?,
    val isConsumerCheckout: Boolean?,
    val siteId: String?,
    val clientId: String?,
)

/** An OData `$filter`: its filters joined by `and`; adding a filter on a field that has one replaces it. */
class ODataFilters {
    enum class FilterType(val operator: String) { EQ("eq") }

    enum class Operator(val word: String) { AND("and"), OR("or") }

    /** One condition or group of the filter. */
    interface Filter {
        val field: String
    }

    private val filters = LinkedHashMap<String, Filter>()

    fun addOrSet(filter: Filter) {
        filters[filter.field] = filter
    }

    override fun toString(): String = filters.values.joinToString(" and ")
}
