/*
 * Loads the liability waiver when the LiveData first becomes active and publishes it as a Result2.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import app.model.LiabilityWaiverEntity

class LiabilityWaiverViewModel(
    getLiabilityWaiver: GetLiabilityWaiver
) : ViewModel() {
    val liabilityWaiver: LiveData<Result2<LiabilityWaiverEntity>> = liveData {
        // Both outcomes are emitted as values, so an observer gets one success or one failure
        // instead of an exception.
        try {
            emit(Result2.success(getLiabilityWaiver()))
        } catch (t: Throwable) {
            emit(Result2.failure(t))
        }
    }
}
