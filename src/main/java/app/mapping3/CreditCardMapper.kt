package app.mapping3

import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.model.ClientCreditCard

fun ClientCreditCardEntity.toClientCreditCard() = ClientCreditCard(
    this.id,
    this.lastFour,
    this.expirationYear,
    this.expirationMonth,
    this.cardHolderName,
    this.type,
    this.billingAddress,
    this.postalCode,
    this.isDefault
)
