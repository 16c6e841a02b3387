package cache.mapping

import app.params.FindServiceCategoriesParam
import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import verifyLinkHandler.CategoryQuery

/**
 * Maps domain [FindServiceCategoriesParam] to cache [CategoryQuery].
 */
internal fun FindServiceCategoriesParam.toSortRequest(): CategoryQuery {
    // Sort keys keep the order of sortOrder. An empty sortOrder gives an empty sortBy.
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    // The site is passed as gymId, taken from the param's own gymId.
    return CategoryQuery(
        gymId = gymId,
        sortBy = sortKeys
    )
}

/**
 * Maps domain [ServiceCategorySortOrderEntity] to a cache sort column name and direction.
 */
fun ServiceCategorySortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        ServiceCategorySortOrderEntity.NAME -> Pair("name", isAscending)
        ServiceCategorySortOrderEntity.TYPE -> Pair("type", isAscending)
    }
