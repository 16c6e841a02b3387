/*
 * Either idle or an error carrying its Throwable.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

sealed class UiState {
    object Idle : UiState()
    data class Error(val error: Throwable) : UiState()
}
