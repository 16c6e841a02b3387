package cache.mapping

import app.params.FindGenderOptionsParam
import com.weldaza.fma.core.domain.GenderOptionSortOrderEntity
import verifyLinkHandler.GenderSortRequest

/**
 * Maps domain [FindGenderOptionsParam] to cache [GenderSortRequest].
 */
internal fun FindGenderOptionsParam.toSortRequest(): GenderSortRequest {
    // Sort keys keep the order of sortOrder; siteId is passed through unchanged.
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    return GenderSortRequest(
        siteId = siteId,
        sortBy = sortKeys
    )
}

/**
 * Maps domain [GenderOptionSortOrderEntity] to a cache sort column name and direction.
 */
fun GenderOptionSortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        GenderOptionSortOrderEntity.ID -> Pair("id", isAscending)
        // NAME sorts by gender_option_name, not "name" as in the country and province sorts.
        GenderOptionSortOrderEntity.NAME -> Pair("gender_option_name", isAscending)
    }
