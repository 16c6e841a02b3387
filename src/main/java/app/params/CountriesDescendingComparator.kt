/*
 * Orders countries descending by the key that order.first names; FindCountriesParam uses it for a
 * false Boolean and chains it after earlier fields with then.
 */
package app.params

import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import app.model.CountryEntity

/** Same keys as the ascending comparator, with the arguments swapped. */
internal class CountriesDescendingComparator(
    private val order: Pair<CountriesSortOrderEntity, Boolean>,
) : Comparator<CountryEntity> {

    override fun compare(left: CountryEntity, right: CountryEntity): Int =
        compareValues(
            (right to order.first).let {
                // This is a when expression with no else, so a new CountriesSortOrderEntity
                // constant must get a key here or compiling fails.
                when (it.second) {
                    CountriesSortOrderEntity.ID -> it.first.id
                    CountriesSortOrderEntity.NAME -> it.first.name
                }
            },
            (left to order.first).let {
                when (it.second) {
                    CountriesSortOrderEntity.ID -> it.first.id
                    CountriesSortOrderEntity.NAME -> it.first.name
                }
            }
        )
}
