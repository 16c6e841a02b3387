package cache.mapping

import app.params.FindPaymentMethodsParam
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
