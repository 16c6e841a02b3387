package app.params

import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import app.model.CountryEntity

data class FindCountriesParam @JvmOverloads constructor(
    val sortOrder: List<Pair<CountriesSortOrderEntity, Boolean>> = emptyList(),
) {

    /** Comparators for each sort field chained in order, or null when no sort order is given. */
    val comparator: Comparator<CountryEntity>? =
        sortOrder.map { order ->
            if (order.second) CountriesAscendingComparator(order) else CountriesDescendingComparator(order)
        }.reduceOrNull { acc, next -> acc then next }
}
