/*
 * Returns true for any non-null, non-empty string, including one of only spaces.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function

class IsNotBlankMapper : Function<Any?, Boolean> {
    override fun apply(input: Any?): Boolean = (input as String?).isNullOrEmpty().not()
}
