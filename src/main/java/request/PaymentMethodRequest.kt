package request

/** The payment methods of the user at a site; [liveSource] loads them from the server. */
data class PaymentMethodRequest(val siteId: Long, val liveSource: Boolean = false)
