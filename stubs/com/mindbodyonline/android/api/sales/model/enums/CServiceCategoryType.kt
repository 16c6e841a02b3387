// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.enums (not available here).
package com.mindbodyonline.android.api.sales.model.enums

/** What a catalog feed is made for: a class or an enrollment. */
enum class CServiceCategoryType { Class, Enrollment }
