/*
 * Maps possibly absent visit metrics to their hasMetrics flag, treating null metrics as false.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import metrics.VisitMetricsEntity

class HasMetricsMapper : Function<VisitMetricsEntity?, Boolean> {
    override fun apply(input: VisitMetricsEntity?): Boolean = input?.hasMetrics ?: false
}
