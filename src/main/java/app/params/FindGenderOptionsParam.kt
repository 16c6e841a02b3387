/*
 * Bundles a site and its inclusion flags with sort fields, each paired with a direction flag.
 */
package app.params

import com.weldaza.fma.core.domain.GenderOptionSortOrderEntity

data class FindGenderOptionsParam(
    val siteId: Int,
    val includeInactive: Boolean,
    val includeSystem: Boolean,
    val sortOrder: List<Pair<GenderOptionSortOrderEntity, Boolean>>,
)
