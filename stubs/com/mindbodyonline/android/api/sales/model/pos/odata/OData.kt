// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.odata (not available here).
package com.mindbodyonline.android.api.sales.model.pos.odata

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters

/** `field eq value`; a text value is quoted. */
class FilterPair(override val field: String, private val type: ODataFilters.FilterType, private val value: Any?) : ODataFilters.Filter {
    override fun toString(): String = "$field ${type.operator} " + if (value is String) "'$value'" else value.toString()
}

/** Filters joined by one [operator], in parentheses. */
class FilterGrouping(private val operator: ODataFilters.Operator) : ODataFilters.Filter {
    private val filters = mutableListOf<ODataFilters.Filter>()

    override val field: String get() = filters.joinToString("+") { it.field }

    fun add(filter: ODataFilters.Filter): FilterGrouping = apply { filters.add(filter) }

    override fun toString(): String = filters.joinToString(" ${operator.word} ", "(", ")")
}
