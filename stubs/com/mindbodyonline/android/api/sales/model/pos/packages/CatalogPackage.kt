// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.packages (not available here).
package com.mindbodyonline.android.api.sales.model.pos.packages

/** A package of catalog items; a contract one is paid by autopay. */
class CatalogPackage(val isContract: Boolean)
