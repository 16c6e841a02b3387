/*
 * Copies a gender-options query's site and inactive/system flags into the remote request.
 */
package app.mapping

import app.params.FindGenderOptionsParam
import app.request.FindGenderOptionsRequest

fun FindGenderOptionsParam.toBookingModel(): FindGenderOptionsRequest {
    return FindGenderOptionsRequest(
        siteId = siteId,
        includeInactive = includeInactive,
        includeSystem = includeSystem
    )
}
