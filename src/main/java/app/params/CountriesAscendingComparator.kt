/*
 * Orders countries ascending by the one key that order.first names; FindCountriesParam chooses
 * this class when the pair's Boolean is true.
 */
package app.params

import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import app.model.CountryEntity

internal class CountriesAscendingComparator(
    private val order: Pair<CountriesSortOrderEntity, Boolean>,
) : Comparator<CountryEntity> {

    /**
     * Both sides read the same key, so compareValues sees like types; a larger left key yields a
     * positive value, which sorts right first.
     */
    override fun compare(left: CountryEntity, right: CountryEntity): Int =
        compareValues(
            (left to order.first).let {
                when (it.second) {
                    CountriesSortOrderEntity.ID -> it.first.id
                    CountriesSortOrderEntity.NAME -> it.first.name
                }
            },
            (right to order.first).let {
                when (it.second) {
                    CountriesSortOrderEntity.ID -> it.first.id
                    CountriesSortOrderEntity.NAME -> it.first.name
                }
            }
        )
}
