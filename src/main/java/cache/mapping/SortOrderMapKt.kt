package cache.mapping

import app.params.FindWapLocationsParam
import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import verifyLinkHandler.SortOrderResult

fun FindWapLocationsParam.toSortOrderModel(): SortOrderResult {
    return SortOrderResult(
        count,
        sortOrder.map { (first, second) ->
            first.toSortOrderPair(second)
        }
    )
}

fun WapLocationSortOrderEntity.toSortOrderPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        WapLocationSortOrderEntity.NAME -> Pair("location_name", isAscending)
        WapLocationSortOrderEntity.COUNTRY -> Pair("country", isAscending)
        WapLocationSortOrderEntity.STATE -> Pair("state", isAscending)
    }
