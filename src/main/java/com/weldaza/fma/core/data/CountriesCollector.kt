/*
 * Passes each list of countries to the wrapped collector unchanged, adding no mapping, filtering
 * or buffering of its own.
 */
package com.weldaza.fma.core.data

import kotlinx.coroutines.flow.FlowCollector
import app.model.CountryEntity

internal class CountriesCollector(
    private val collector: FlowCollector<List<CountryEntity>>
) : FlowCollector<List<CountryEntity>> {
    override suspend fun emit(value: List<CountryEntity>) {
        collector.emit(value)
    }
}
