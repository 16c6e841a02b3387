/*
 * A fetch's state: idle, requested (flagged late or not), or failed with a throwable.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

sealed class FetchState {
    object Idle : FetchState()
    data class Requested(val isLate: Boolean) : FetchState()
    data class Error(val error: Throwable) : FetchState()

    typealias Failure = Error
}
