package cache.mapping

import app.mapping3.toEntity
import app.params.FindProvincesParam
import com.weldaza.fma.core.domain.ProvincesSortOrderEntity
import verifyLinkHandler.ProvincesSortRequest

/**
 * Maps domain [FindProvincesParam] to cache [ProvincesSortRequest].
 */
internal fun FindProvincesParam.toSortRequest(): ProvincesSortRequest {
    val sortKeys = this.sortOrder.map { (column, ascending) ->
        column.toSortKey(ascending)
    }

    // The country is passed as an entity built by app.mapping3.toEntity, not as a raw id or code.
    return ProvincesSortRequest(
        countryEntity = country.toEntity(),
        sortBy = sortKeys
    )
}

/**
 * Maps domain [ProvincesSortOrderEntity] to a cache sort column name and direction.
 */
fun ProvincesSortOrderEntity.toSortKey(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        // ID and NAME use the same column names as the country sort.
        ProvincesSortOrderEntity.ID -> Pair("id", isAscending)
        ProvincesSortOrderEntity.NAME -> Pair("name", isAscending)
    }
