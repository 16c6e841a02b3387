/*
 * Declares a suspending lookup of a client's credit card at a site, with a nullable result, plus a
 * call that clears the cache.
 */
package app.favorites

import app.model.NumericValue
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard

interface CreditCardRepository {
    suspend fun getClientCreditCard(clientId: SubscriberClientId, siteId: NumericValue, source: FetchSource?): ClientCreditCard?

    suspend fun clearCache()
}
