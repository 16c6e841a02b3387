/*
 * Exposes the selected location and a liability waiver as LiveData of Result2, each loaded only
 * once an observer becomes active. save passes a signature Bitmap to an interactor on the IO
 * dispatcher, returns its ActionState and then recycles the bitmap.
 */
package com.weldaza.fma.feature.profile

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.safeCompose
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.LiabilityWaiverEntity
import app.model.LocationEntity2
import profile.ActionState

class LiabilityWaiverSignatureViewModel(
    private val getSelectedLocation: GetSelectedLocation,
    private val getLiabilityWaiver: GetLiabilityWaiver,
    private val storeOrUploadPendingLiabilityWaiverSignature: StoreOrUploadPendingLiabilityWaiverSignature
) : ViewModel() {

    /**
     * The block starts when the LiveData gets an active observer and emits each value of the
     * composed flow in order.
     */
    val location: LiveData<Result2<LocationEntity2>> = liveData {
        getSelectedLocation()
            .safeCompose()
            .collect { emit(it) }
    }

    val liabilityWaiver: LiveData<Result2<LiabilityWaiverEntity>> = liveData {
        // The suspending load is wrapped into one Result2 and emitted once, so observers that
        // arrive later receive that held value.
        val waiver = SuspendComposeResult.runSuspendCatching {
            getLiabilityWaiver()
        }

        emit(waiver)
    }

    suspend fun save(fullBitmap: Bitmap): ActionState {
        // The interactor runs on the IO dispatcher, so callers may call save from the main thread.
        val action = withContext(Dispatchers.IO) {
            storeOrUploadPendingLiabilityWaiverSignature.invoke(fullBitmap)
        }
        // Recycling frees the pixel memory, so the caller must not draw or reuse the bitmap after
        // save returns.
        fullBitmap.recycle()
        return action
    }
}
