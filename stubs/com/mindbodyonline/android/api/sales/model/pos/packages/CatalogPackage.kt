// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.packages (not available here).
package com.mindbodyonline.android.api.sales.model.pos.packages

import java.math.BigDecimal

/** A package of catalog items; a contract one is paid by autopay. */
class CatalogPackage(val isContract: Boolean, val id: Long = 0, val name: String = "", val pricing: PackagePricing = PackagePricing())

class PackagePricing(val autopayPrice: BigDecimal? = null, val discountPrice: BigDecimal? = null, val retailPrice: BigDecimal? = null)

/** A package as it stands in a cart. */
class CartPackage(val id: String = "", val name: String = "")

/** A catalog feed the server prepares: its id and how many seconds it lives. */
class CatalogFeedReference(val catalogFeedId: String = "", val expiresIn: Int = 0)
