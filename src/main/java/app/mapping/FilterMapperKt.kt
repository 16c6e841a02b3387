/*
 * Builds a passes request, unwrapping the user id and converting subscriber ids into a primitive
 * int array.
 */
package app.mapping

import app.params.FindPassesParam
import app.request.FindPassesRequest

fun FindPassesParam.toFilterModel(): FindPassesRequest {
    return FindPassesRequest(
        userId = userId.value,
        useActive = isActive,
        subscriberIds = subscriberIds.asSequence().map { it.toInt() }.toList().toIntArray()
    )
}
