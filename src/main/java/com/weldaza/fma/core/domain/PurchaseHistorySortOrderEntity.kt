/*
 * Purchase history can be sorted only by sale date, its single value.
 */
package com.weldaza.fma.core.domain

enum class PurchaseHistorySortOrderEntity {
    SALE_DATE
}
