/*
 * Lists the payment states a class booking can have, including UNKNOWN.
 */
package com.weldaza.fma.core.domain

enum class ClassPaymentStatusType {
    HAS_PAYMENT_METHOD,
    FREE,
    UNPAID,
    REQUIRES_PAYMENT,
    UNKNOWN
}
