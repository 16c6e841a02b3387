/*
 * Request inputs whose defaults are forceRefresh off and no siteId.
 */
package app.booking.params

import app.model.NumericValue

data class GetSelectedUserBusinessLinkParam(
    val forceRefresh: Boolean = false,
    val siteId: NumericValue? = null
)
