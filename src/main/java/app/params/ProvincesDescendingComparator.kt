/*
 * Orders provinces descending by the key that order.first names; FindProvincesParam uses it for a
 * false Boolean and chains it after earlier fields with then.
 */
package app.params

import com.weldaza.fma.core.domain.ProvincesSortOrderEntity
import model.ProvinceEntity

/** Same keys as the ascending comparator, with the arguments swapped. */
internal class ProvincesDescendingComparator(
    private val order: Pair<ProvincesSortOrderEntity, Boolean>,
) : Comparator<ProvinceEntity> {

    override fun compare(left: ProvinceEntity, right: ProvinceEntity): Int =
        compareValues(
            (right to order.first).let {
                // This is a when expression with no else, so a new ProvincesSortOrderEntity
                // constant must get a key here or compiling fails.
                when (it.second) {
                    ProvincesSortOrderEntity.ID -> it.first.id
                    ProvincesSortOrderEntity.NAME -> it.first.name
                }
            },
            (left to order.first).let {
                when (it.second) {
                    ProvincesSortOrderEntity.ID -> it.first.id
                    ProvincesSortOrderEntity.NAME -> it.first.name
                }
            }
        )
}
