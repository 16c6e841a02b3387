/*
 * Maps text to true unless it is null or empty.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function

class NonEmptyTextMapper : Function<String?, Boolean> {
    override fun apply(input: String?): Boolean = !input.isNullOrEmpty()
}
