/*
 * Progress of a submission: loading, done, or an error whose cause is kept private.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

sealed class SubmitState {
    object Loading : SubmitState()
    object Done : SubmitState()
    data class Error(private val error: Throwable) : SubmitState()

    typealias Success = Done
    typealias Failure = Error
}
