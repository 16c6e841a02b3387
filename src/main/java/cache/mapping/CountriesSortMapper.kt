package cache.mapping

import app.params.FindCountriesParam
import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import verifyLinkHandler.CountriesSortRequest

/**
 * Maps domain [FindCountriesParam] to cache [CountriesSortRequest].
 */
internal fun FindCountriesParam.toSortRequest(): CountriesSortRequest {
    // Each (column, ascending) entry becomes one key, in the same order as sortOrder. An empty
    // sortOrder gives an empty sortBy.
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    return CountriesSortRequest(
        sortBy = sortKeys
    )
}

/**
 * Maps domain [CountriesSortOrderEntity] to a cache sort column name and direction.
 */
fun CountriesSortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        // These strings must match the cache's column names. The when has no else, so a new enum
        // value will not compile until it is mapped.
        CountriesSortOrderEntity.ID -> Pair("id", isAscending)
        CountriesSortOrderEntity.NAME -> Pair("name", isAscending)
    }
