package cache.mapping

import app.params.FindPaymentMethodsParam
import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import verifyLinkHandler.CacheQuery

/**
 * Maps domain [FindPaymentMethodsParam] to cache [CacheQuery].
 */
internal fun FindPaymentMethodsParam.toSortRequest(): CacheQuery {
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    return CacheQuery(
        siteId = siteId,
        sortBy = sortKeys
    )
}

/**
 * Maps domain [PaymentMethodSortOrderEntity] to a cache sort column name and direction.
 */
fun PaymentMethodSortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        PaymentMethodSortOrderEntity.STUDIO_NAME -> Pair("site_name", isAscending)
        PaymentMethodSortOrderEntity.TYPE -> Pair("type", isAscending)
    }
