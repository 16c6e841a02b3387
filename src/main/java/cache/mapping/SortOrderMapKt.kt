package cache.mapping

import app.params.FindWapLocationsParam
import verifyLinkHandler.SortOrderResult

fun FindWapLocationsParam.toSortOrderModel(): SortOrderResult {
    return SortOrderResult(
        count,
        sortOrder.map { (first, second) ->
            first.toSortOrderPair(second)
        }
    )
}
