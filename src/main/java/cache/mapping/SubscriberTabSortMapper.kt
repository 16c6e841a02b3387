/*
 * Builds the cache query for a site's subscriber tabs, turning each requested sort column and
 * direction into a cache column name pair. For example, NAME descending becomes
 * Pair("consumer_mode_name", false).
 */
package cache.mapping

import app.params.FindSubscriberTabsParam
import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity
import verifyLinkHandler.SubscriberTabQuery

/**
 * Maps domain [FindSubscriberTabsParam] to cache [SubscriberTabQuery].
 */
internal fun FindSubscriberTabsParam.toSortRequest(): SubscriberTabQuery {
    // The keys keep the order of sortOrder; an empty list gives no sort keys.
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    return SubscriberTabQuery(
        siteId = siteId,
        sortBy = sortKeys
    )
}

/**
 * Maps domain [SubscriberTabSortOrderEntity] to a cache sort column name and direction.
 */
fun SubscriberTabSortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        // Column names differ from the enum names here: ID maps to tab_id and NAME to
        // consumer_mode_name.
        SubscriberTabSortOrderEntity.ID -> Pair("tab_id", isAscending)
        SubscriberTabSortOrderEntity.NAME -> Pair("consumer_mode_name", isAscending)
        SubscriberTabSortOrderEntity.SORT_ORDER -> Pair("sort_order", isAscending)
    }
