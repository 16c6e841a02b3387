package cache.mapping

import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.model.ClientCreditCard

/**
 * Maps domain [ClientCreditCard] to [ClientCreditCardEntity] cache entity
 *
 * @param siteId The site ID
 * @param clientId The client ID
 */
fun ClientCreditCard.toCacheEntity(
    siteId: String,
    clientId: String
): ClientCreditCardEntity = ClientCreditCardEntity(
    siteId = siteId,
    clientId = clientId,
    cardType = cardType,
    lastFour = lastFour,
    cardHolder = cardHolder,
    expMonth = expMonth,
    expYear = expYear,
    address = address,
    city = city,
    state = state,
    postalCode = postalCode
)
