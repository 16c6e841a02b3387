/*
 * Wraps a payment-methods query's site id in a remote request.
 */
package app.mapping

import app.params.FindPaymentMethodsParam
import app.request.RemoteRequest

fun FindPaymentMethodsParam.toResultModel(): RemoteRequest {
    return RemoteRequest(
        siteId = siteId
    )
}
