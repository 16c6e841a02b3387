/*
 * The fields by which subscriber tabs can be sorted, including their sort order.
 */
package com.weldaza.fma.core.domain

enum class SubscriberTabSortOrderEntity {
    ID,
    NAME,
    SORT_ORDER
}
