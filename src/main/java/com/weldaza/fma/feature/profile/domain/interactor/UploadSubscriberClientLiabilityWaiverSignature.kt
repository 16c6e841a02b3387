/*
 * Uploads a pending liability waiver signature for a subscriber client and returns the outcome
 * that SuspendComposeResult wraps in a Result2. A null parameter throws before any upload or
 * deletion.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.ClientProfileRepository
import app.model.AsyncFunction
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult

class UploadSubscriberClientLiabilityWaiverSignature(
    private val subscriberClientProfileRepository: ClientProfileRepository
) : AsyncFunction<UploadSignatureParam, Result2<Unit>> {
    override suspend fun invoke(param: UploadSignatureParam?): Result2<Unit> {
        if (param == null) {
            throw IllegalArgumentException()
        }
        val result = SuspendComposeResult {
            subscriberClientProfileRepository.signLiabilityWaiver(
                subscriberClientId = param.subscriberClientId(),
                pendingLiabilityWaiverSignature = param.pendingSignature()
            )
        }
        // The local signature file is removed whatever the upload result is
        param.pendingSignature().file.delete()

        return result
    }
}
