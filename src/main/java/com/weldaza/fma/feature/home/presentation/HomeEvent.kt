/*
 * Home screen events; the only one so far is an error carrying its Throwable.
 */
package com.weldaza.fma.feature.home.presentation

sealed class HomeEvent {
    data class Error(val error: Throwable) : HomeEvent()
}
