/*
 * A studio's client alerts; MISSING_BILLING_INFO is the only alert type.
 */
package com.weldaza.fma.model

data class GetStudioBillingInfoRequiredResponse(val clientAlerts: List<ClientAlert> = emptyList())

data class ClientAlert(val type: ClientAlertType? = null) {
    enum class ClientAlertType { MISSING_BILLING_INFO }
}
