/*
 * Declares a suspending lookup of a subscriber client's check-in id at a site, with a nullable
 * result and a fetch source that defaults to null.
 */
package app.favorites

import app.model.NumericValue
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

interface CheckInRepository {
    suspend fun getSubscriberClientCheckInId(clientId: SubscriberClientId, siteId: NumericValue, source: FetchSource? = null): SubscriberClientCheckInId?
}
