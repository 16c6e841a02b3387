package cache.mapping

import app.params.FindPurchaseHistoryParam
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import verifyLinkHandler.PurchaseHistorySortRequest

/**
 * Maps domain [FindPurchaseHistoryParam] to cache [PurchaseHistorySortRequest].
 */
internal fun FindPurchaseHistoryParam.toSortRequest(): PurchaseHistorySortRequest {
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    // userId is unwrapped to its raw value; siteId and paging pass through unchanged.
    return PurchaseHistorySortRequest(
        userId = userId.value,
        siteId = siteId,
        page = page,
        pageSize = pageSize,
        sortBy = sortKeys
    )
}

/**
 * Maps domain [PurchaseHistorySortOrderEntity] to a cache sort column name and direction.
 */
fun PurchaseHistorySortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        // SALE_DATE is the only column, so every key sorts by sale_date. A repeated entry in
        // sortOrder adds a duplicate key.
        PurchaseHistorySortOrderEntity.SALE_DATE -> Pair("sale_date", isAscending)
    }
