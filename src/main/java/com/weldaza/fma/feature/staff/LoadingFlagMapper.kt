/*
 * Passes a Boolean through unchanged as a LiveData mapping function.
 */
package com.weldaza.fma.feature.staff

import androidx.arch.core.util.Function

class LoadingFlagMapper : Function<Boolean, Boolean> {
    override fun apply(input: Boolean): Boolean {
        return input
    }
}
