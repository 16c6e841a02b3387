/*
 * Passes each list of provinces to the wrapped collector unchanged, with no mapping or filtering.
 */
package com.weldaza.fma.core.data

import kotlinx.coroutines.flow.FlowCollector
import app.model.Province2

internal class ProvincesCollector(
    private val collector: FlowCollector<List<Province2>>
) : FlowCollector<List<Province2>> {
    override suspend fun emit(value: List<Province2>) {
        collector.emit(value)
    }
}
