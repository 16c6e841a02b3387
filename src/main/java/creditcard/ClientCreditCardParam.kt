package creditcard

import com.weldaza.fma.core.domain.SubscriberClientId

/** The card on file of a client at the selected site; [isLiveFetch] loads it from the server. */
data class ClientCreditCardParam(
    val subscriberClientId: SubscriberClientId,
    val isLiveFetch: Boolean = false
)

typealias CreditCardRequest = ClientCreditCardParam
