/*
 * Holds the reservation state plus a spot action that is emitted only when emitPendingAction is
 * called.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import app.booking.ui.ClassDetailEvent.PickASpot as Action

class SpotReservationViewModel : ViewModel() {
    val stateLiveData = MutableLiveData<SpotReservationState>()
    private val actionLiveData = SingleLiveEvent<Action.Spot>()

    private var pendingAction: Action.Spot? = null

    val actionEvent: LiveData<Action.Spot> = actionLiveData

    /**
     * Uses setValue, so callers must be on the main thread; a null action clears the pending one.
     */
    fun updateState(spotReservationState: SpotReservationState, action: Action.Spot?) {
        stateLiveData.value = spotReservationState
        this.pendingAction = action
    }

    /**
     * The action is not cleared after posting, so repeated calls post it again.
     */
    fun emitPendingAction() {
        pendingAction?.let {
            actionLiveData.postValue(it)
        }
    }
}
