package cache.mapping

import app.params.FindPurchaseHistoryParam
import verifyLinkHandler.PurchaseHistorySortRequest

/**
 * Maps domain [FindPurchaseHistoryParam] to cache [PurchaseHistorySortRequest].
 */
internal fun FindPurchaseHistoryParam.toSortRequest(): PurchaseHistorySortRequest {
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    return PurchaseHistorySortRequest(
        userId = userId.value,
        siteId = siteId,
        page = page,
        pageSize = pageSize,
        sortBy = sortKeys
    )
}
