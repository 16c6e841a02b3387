/*
 * Paged purchase query whose date bounds may be null; since java.util.Date is mutable, equals and
 * hashCode follow the dates' current values.
 */
package app.params

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.util.Date

data class FindPurchaseHistoryParam(
    val userId: IdentityUserId,
    val siteId: String,
    val fromDate: Date?,
    val toDate: Date?,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<PurchaseHistorySortOrderEntity, Boolean>>,
) {
    companion object {
        const val DEFAULT_PAGE_SIZE = 8
    }
}
