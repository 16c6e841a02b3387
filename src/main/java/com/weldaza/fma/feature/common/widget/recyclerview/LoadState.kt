/*
 * Three states of a list load; Error carries the failure.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

sealed class LoadState {
    object Loading : LoadState()
    object NotLoading : LoadState()
    data class Error(val error: Throwable) : LoadState()
}
