/*
 * Orders payment methods by the studio name of their cache entity form; compareValues places a
 * null name, or a null conversion result, before any non-null name.
 */
package com.weldaza.fma.core.data

import app.model.PaymentMethod2
import cache.mapping.toPaymentMethodEntity

class NameComparator : Comparator<PaymentMethod2> {
    override fun compare(p0: PaymentMethod2, p1: PaymentMethod2): Int {
        val nameOne = p0.toPaymentMethodEntity()?.studioName
        val nameTwo = p1.toPaymentMethodEntity()?.studioName
        return compareValues(nameOne, nameTwo)
    }
}
