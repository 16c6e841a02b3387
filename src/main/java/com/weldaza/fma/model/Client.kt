package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

/** A client record at a site: the client's id, its check-in id and its stored credit card. */
class Client(
    val clientCheckInId: SubscriberClientCheckInId?,
    val clientId: SubscriberClientId?,
    var clientCreditCard: ClientCreditCard? = null,
) {
    val id get() = clientCheckInId

    val uniqueId get() = clientId
}
