/*
 * Saves a signature bitmap as a JPEG and then either stores it for later or uploads it. The file
 * name uses the selected identity user id and the current time. The file is paired with the
 * selected location's subscriber id and that user id. With no selected subscriber client id, the
 * pending signature is stored and the call returns Finished. Otherwise the pending signature is
 * uploaded, and the upload result becomes Started or Failure.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import com.mindbodyonline.android.views.ImageUtils
import app.model.AsyncFunction
import profile.ActionState
import java.io.File
import java.util.Date

@StabilityInferred(parameters = 0)
class StoreOrUploadPendingLiabilityWaiverSignature(
    private val subscriberClientProfilePendingUpdateRepository: SubscriberClientProfilePendingUpdateRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val uploadSubscriberClientLiabilityWaiverSignature: UploadSubscriberClientLiabilityWaiverSignature,
    private val filesDir: File

) : AsyncFunction<Bitmap?, ActionState> {

    /**
     * A missing bitmap or identity id returns Failure before any file is written.
     */
    override suspend operator fun invoke(param: Bitmap?): ActionState {
        val signatureBitmap =
            param ?: return ActionState.Failure(IllegalArgumentException("No bitmap was provided"))
        val identityUserId = getSelectedIdentityUserId.invoke() ?: return ActionState.Failure(
            DataNotFoundException("No selected identity id")
        )
        // Epoch milliseconds make each name distinct per call, for example user 42 gives
        // "signature_42_<millis>.jpg".
        val time = Date().time

        // Saves the signature as a JPEG at quality 80 inside filesDir
        val imageFile = ImageUtils.saveBitmapToFile(
            "signature_${identityUserId}_$time.jpg", filesDir, signatureBitmap, false, 80
        )

        val locationId = getSelectedLocationSubscriberId.asSuspending()
        val pendingSignature = PendingLiabilityWaiverSignature(locationId, identityUserId, imageFile)

        // The file is already written, so the stored pending signature can point to it and be
        // uploaded later.
        val subscriberClientId = getSelectedSubscriberClientId() ?: kotlin.run {
            subscriberClientProfilePendingUpdateRepository.store(pendingSignature)
            return ActionState.Finished
        }
        // A successful upload maps to Started rather than Finished, and a failure passes on its
        // throwable.
        return when (val result = uploadSubscriberClientLiabilityWaiverSignature.invoke(
            UploadSignatureParam(
                subscriberClientId, pendingSignature
            )
        )) {
            is Result2.Success -> ActionState.Started
            is Result2.Failure -> ActionState.Failure(result.throwable)
        }
    }
}
