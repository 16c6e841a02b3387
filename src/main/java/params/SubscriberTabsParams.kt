package params

import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity

/** Which schedule tabs to load: fresh from the server ([useLiveSource]) or cached, in [sortOrder]. */
data class SubscriberTabsParams(
    val useLiveSource: Boolean = false,
    val sortOrder: List<Pair<SubscriberTabSortOrderEntity, Boolean>> = listOf(SubscriberTabSortOrderEntity.SORT_ORDER to true),
)
