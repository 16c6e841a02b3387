/*
 * Gym-scoped service category query, with a refresh flag and ordered sort fields.
 */
package app.params

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity

data class FindServiceCategoriesParam(
    val gymId: Long,
    val forceRefresh: Boolean,
    val sortOrder: List<Pair<ServiceCategorySortOrderEntity, Boolean>>,
)
