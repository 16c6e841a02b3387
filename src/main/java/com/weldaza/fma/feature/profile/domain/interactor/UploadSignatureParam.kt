/*
 * Pairs a client id with a pending waiver signature, exposed through accessor functions. It
 * overrides no equals, so two params with the same values are still unequal.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature

/** A signed liability waiver to upload for a client. */
class UploadSignatureParam(
    private val subscriberClientId: SubscriberClientId,
    private val pendingSignature: PendingLiabilityWaiverSignature
) {
    fun subscriberClientId() = subscriberClientId

    fun pendingSignature() = pendingSignature
}
