/*
 * Query value for an owner id; by default count is Int.MAX_VALUE and the sort list is empty.
 */
package app.params

import com.weldaza.fma.core.domain.WapLocationSortOrderEntity

data class FindWapLocationsParam(
    val ownerId: Int,
    val count: Int = Int.MAX_VALUE,
    val sortOrder: List<Pair<WapLocationSortOrderEntity, Boolean>> = emptyList(),
)
