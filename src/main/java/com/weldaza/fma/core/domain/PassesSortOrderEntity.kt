/*
 * The fields by which a user's passes can be sorted: ID, expiration date, payment date or status.
 */
package com.weldaza.fma.core.domain

enum class PassesSortOrderEntity {
    ID,
    EXPIRATION_DATE,
    PAYMENT_DATE,
    STATUS
}
