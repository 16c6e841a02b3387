/*
 * Orders services alphabetically, or by price in ascending or descending order.
 */
package com.weldaza.fma.core.domain

enum class ServiceSortOrder {
    ALPHABETICALLY,
    PRICE_ASCENDING,
    PRICE_DESCENDING
}
