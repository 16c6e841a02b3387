/*
 * Maps true to -1 and false to 0.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function

class InverseIndexMapper : Function<Boolean, Int> {
    override fun apply(input: Boolean): Int = if (input) -1 else 0
}
