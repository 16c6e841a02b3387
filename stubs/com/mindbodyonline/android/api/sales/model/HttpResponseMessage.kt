// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model (not available here).
package com.mindbodyonline.android.api.sales.model

/** The sales API's plain answer to a request that returns no model. */
class HttpResponseMessage(val message: String? = null)
