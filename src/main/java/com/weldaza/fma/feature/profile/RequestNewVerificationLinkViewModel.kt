/*
 * Runs the request-new-verification-link interactor in viewModelScope and exposes its progress and
 * outcome as LiveData. Only the first value of the interactor's flow is used, wrapped as a Result2
 * success or failure.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.UserProfile2
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * This viewModel is used to resend a verification link
 */
class RequestNewVerificationLinkViewModel(
    private val requestNewVerificationLink: RequestNewVerificationLink
) : ViewModel() {
    private val mutableResult = SingleLiveEvent<Result2<UserProfile2>>()
    val result: LiveData<Result2<UserProfile2>> = mutableResult

    private val mutableInProgress = MutableLiveData(false)
    val inProgress: LiveData<Boolean> = mutableInProgress

    /** Sends the selected user a new verification e-mail; [inProgress] meanwhile, then [result]. */
    fun requestNewVerificationLink() {
        viewModelScope.launch {
            mutableInProgress.value = true
            // runCatching turns any thrown exception into a failure result, including the
            // NoSuchElementException that first() throws on an empty flow. Because of this, the
            // reset of inProgress below always runs.
            mutableResult.value = runCatching { requestNewVerificationLink.invoke().first() }
                .fold({ Result2.success(it) }, { Result2.failure(it) })
            // Setting value directly is allowed here because viewModelScope runs on the main
            // dispatcher.
            mutableInProgress.value = false
        }
    }
}
