package navigation

import com.weldaza.fma.core.domain.WapLocationSortOrderEntity

/** Which locations to list: at most [count] (all when null), in [sortOrder] (column to ascending). */
data class LocationsPageParam(
    val count: Int? = null,
    val sortOrder: List<Pair<WapLocationSortOrderEntity, Boolean>> = emptyList(),
)
