/*
 * Two sort keys, studio name or type, as plain enum constants.
 */
package com.weldaza.fma.core.domain

enum class PaymentMethodSortOrderEntity {
    STUDIO_NAME,
    TYPE
}
