/*
 * Declares suspending operations to save a subscriber client profile, to load one by identity user
 * id and site, and to sign a pending liability waiver for a client.
 */
package app.favorites

import app.model.NumericValue
import app.model.SubscriberClientProfile
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature

interface ClientProfileRepository {
    suspend fun saveClientProfile(subscriberClientProfile: SubscriberClientProfile)

    /**
     * Returns null as a possible result, so callers must handle the case where no profile comes
     * back.
     */
    suspend fun getClientProfile(identityUserId: IdentityUserId, siteId: NumericValue, source: FetchSource?): SubscriberClientProfile?

    suspend fun signLiabilityWaiver(subscriberClientId: SubscriberClientId, pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature)
}
