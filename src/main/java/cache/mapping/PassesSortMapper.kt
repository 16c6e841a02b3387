/*
 * Builds the cache query for a user's passes. Each domain sort column becomes a cache column name
 * paired with its direction, and the user id, active filter and paging values are copied over.
 */
package cache.mapping

import app.params.FindPassesParam
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import verifyLinkHandler.PassesSortRequest

/**
 * Maps domain [FindPassesParam] to cache [PassesSortRequest].
 */
internal fun FindPassesParam.toSortRequest(): PassesSortRequest {
    // The keys keep the order given in sortOrder, and an empty sortOrder gives an empty sortBy.
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    // userId is unwrapped to its plain value, and isActive is passed on as activeOnly.
    return PassesSortRequest(
        userId = userId.value,
        activeOnly = isActive,
        page = page,
        pageSize = pageSize,
        sortBy = sortKeys
    )
}

/**
 * Maps domain [PassesSortOrderEntity] to a cache sort column name and direction.
 */
fun PassesSortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        PassesSortOrderEntity.ID -> Pair("id", isAscending)
        PassesSortOrderEntity.EXPIRATION_DATE -> Pair("expiration_date", isAscending)
        PassesSortOrderEntity.PAYMENT_DATE -> Pair("payment_date", isAscending)
        // STATUS sorts on the is_active column; for example, STATUS ascending gives
        // Pair("is_active", true).
        PassesSortOrderEntity.STATUS -> Pair("is_active", isAscending)
    }
