/*
 * Bundles a site id, a consumer-tab flag and an ordered list of sort keys, each paired with a
 * boolean.
 */
package app.params

import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity

data class FindSubscriberTabsParam(
    val siteId: Long,
    val includeConsumerTabs: Boolean,
    val sortOrder: List<Pair<SubscriberTabSortOrderEntity, Boolean>>,
)
