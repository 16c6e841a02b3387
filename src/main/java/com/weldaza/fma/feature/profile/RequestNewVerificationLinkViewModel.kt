package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.UserProfile2
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink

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
}
