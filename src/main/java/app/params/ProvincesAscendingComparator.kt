/*
 * Orders provinces ascending by the one key that order.first names; FindProvincesParam chooses
 * this class when the pair's Boolean is true.
 */
package app.params

import com.weldaza.fma.core.domain.ProvincesSortOrderEntity
import model.ProvinceEntity

internal class ProvincesAscendingComparator(
    private val order: Pair<ProvincesSortOrderEntity, Boolean>,
) : Comparator<ProvinceEntity> {

    /**
     * Both sides read the same key, so compareValues sees like types; a larger left key yields a
     * positive value, which sorts right first.
     */
    override fun compare(left: ProvinceEntity, right: ProvinceEntity): Int =
        compareValues(
            (left to order.first).let {
                when (it.second) {
                    ProvincesSortOrderEntity.ID -> it.first.id
                    ProvincesSortOrderEntity.NAME -> it.first.name
                }
            },
            (right to order.first).let {
                when (it.second) {
                    ProvincesSortOrderEntity.ID -> it.first.id
                    ProvincesSortOrderEntity.NAME -> it.first.name
                }
            }
        )
}
