/*
 * Maps a cached client credit card to the model, copying its nine fields by name with no
 * conversion.
 */
package app.mapping3

import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.model.ClientCreditCard

fun ClientCreditCardEntity.toClientCreditCard() = ClientCreditCard(
    cardType = this.cardType,
    lastFour = this.lastFour,
    cardHolder = this.cardHolder,
    expMonth = this.expMonth,
    expYear = this.expYear,
    address = this.address,
    city = this.city,
    state = this.state,
    postalCode = this.postalCode
)
