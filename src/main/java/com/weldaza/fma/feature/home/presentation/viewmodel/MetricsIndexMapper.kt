/*
 * Maps true to 0 and false to -1, the reverse of InverseIndexMapper.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function

class MetricsIndexMapper : Function<Boolean, Int> {
    override fun apply(input: Boolean): Int = if (input) 0 else -1
}
