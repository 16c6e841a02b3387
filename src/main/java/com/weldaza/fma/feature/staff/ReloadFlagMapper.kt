/*
 * Returns its Boolean input unchanged, for use with LiveData mapping.
 */
package com.weldaza.fma.feature.staff

import androidx.arch.core.util.Function

class ReloadFlagMapper : Function<Boolean, Boolean> {

    override fun apply(input: Boolean): Boolean {
        return input
    }
}
