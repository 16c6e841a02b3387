/*
 * Pairs a site id with ordered sort fields and their direction flags.
 */
package app.params

import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity

data class FindPaymentMethodsParam(
    val siteId: Int,
    val sortOrder: List<Pair<PaymentMethodSortOrderEntity, Boolean>>,
)
