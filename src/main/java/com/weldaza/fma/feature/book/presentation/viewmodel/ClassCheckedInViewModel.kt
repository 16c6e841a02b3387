/*
 * Holds the check-in view state for one booked class and sends the check-in request for it.
 * updateState builds that state from a booked bookability state plus the site and class-type
 * flags, and checkIn reads it, so updateState has to run first. Because updateState uses
 * postValue, the state is applied later on the main thread, and a checkIn call made right after it
 * may still see the previous value. checkIn shows loading while signInClient runs, logs started,
 * completed or failed breadcrumbs, and on success marks the state checked in. On failure it posts
 * the error to errors.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import analytics.AnalyticsCategory
import analytics.AnalyticsFeature
import analytics2.UserSession
import analytics.logNewRelicEvent as trackBreadcrumb
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import checkin.ClassCheckedInView
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import app.analytics.event.ActionNames
import app.analytics.event.StatusNames
import kotlinx.coroutines.launch
import app.model.BookabilityState
import params.SignInRequest

class ClassCheckedInViewModel(private val signInClient: SignInClient) : ViewModel() {

    private val state = MutableLiveData<ClassCheckedInView>()
    private val errorEvent = SingleLiveEvent<Throwable>()
    val errors: LiveData<Throwable>
        get() = errorEvent

    /**
     * Emits nothing until a state has been set, then follows the checkedIn flag of each new state.
     */
    val checkedIn: LiveData<Boolean> = state.map { it.checkedIn }

    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = loadingState

    /**
     * The livestream, spot-reserved and enrollment flags come from the current state and default
     * to false while no state is set.
     */
    private fun logBreadcrumb(status: String, errorMessage: String? = null) {
        trackBreadcrumb(
            category = AnalyticsCategory.checkInScreen,
            type = BreadcrumbType.FEATURE,
            feature = AnalyticsFeature.reservationFeature,
            userType = UserSession.userType,
            action = ActionNames.checkin,
            disposition = status,
            isLivestream = state.value?.isLivestream ?: false,
            isSpotReserved = state.value?.isPickASpot ?: false,
            isEnrollment = state.value?.isEnrollment ?: false,
            errorMessage = errorMessage
        )
    }

    fun checkIn() {
        // With no state yet, the call does nothing: no breadcrumb, no loading change and no
        // request.
        state.value?.let { state ->
            logBreadcrumb(StatusNames.started)
            loadingState.postValue(true)
            viewModelScope.launch {
                val result = SuspendComposeResult.execute {
                    signInClient(SignInRequest(state.siteId, state.visitId))
                }
                // Loading is cleared before the branch, so both outcomes leave it off; a result
                // that is neither Success nor Failure only clears loading.
                loadingState.postValue(false)
                if (result is Result2.Success) {
                    logBreadcrumb(StatusNames.completed)
                    // Copies the state captured at launch with checkedIn set to true, so the
                    // checkedIn LiveData emits true and the other fields stay as they were when
                    // checkIn started.
                    this@ClassCheckedInViewModel.state.value = state.copy(checkedIn = true)
                } else if (result is Result2.Failure) {
                    logBreadcrumb(
                        StatusNames.failed,
                        result.error.message
                    )
                    // The failure message has already gone into the failed breadcrumb; the full
                    // Throwable is then handed to observers of errors.
                    errorEvent.postValue(result.error)
                }
            }
        }
    }

    fun updateState(
        state: BookabilityState.Booked,
        siteId: String,
        isEnrollment: Boolean,
        isLivestream: Boolean,
        isPickASpot: Boolean
    ) {
        this.state.postValue(
            ClassCheckedInView(
                visitId = state.visitId,
                checkedIn = state.signedIn,
                isEnrollment = isEnrollment,
                siteId = siteId,
                isLivestream = isLivestream,
                isPickASpot = isPickASpot,
            )
        )
    }
}
