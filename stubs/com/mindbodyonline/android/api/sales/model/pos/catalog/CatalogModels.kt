// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.catalog (not available here).
package com.mindbodyonline.android.api.sales.model.pos.catalog

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

/** An entry of a catalog feed: an item or a package. */
class CatalogItemOrPackageContainer(val item: CatalogItem?, val `package`: CatalogPackage?)

class CatalogItem
