package app.params

import com.weldaza.fma.core.domain.ProvincesSortOrderEntity
import app.model.CountryEntity
import model.ProvinceEntity

/**
 * Country is required and Java gets no overloads; comparator is a body property, so equals ignores
 * it.
 */
data class FindProvincesParam(
    val country: CountryEntity,
    val sortOrder: List<Pair<ProvincesSortOrderEntity, Boolean>> = emptyList(),
) {

    /** Comparators for each sort field chained in order, or null when no sort order is given. */
    val comparator: Comparator<ProvinceEntity>? =
        sortOrder.map { order ->
            if (order.second) ProvincesAscendingComparator(order) else ProvincesDescendingComparator(order)
        }.reduceOrNull { acc, next -> acc then next }
}
