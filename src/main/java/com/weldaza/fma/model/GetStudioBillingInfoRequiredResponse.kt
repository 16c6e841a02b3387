package com.weldaza.fma.model

/** The alerts on the signed-in client's account at the selected site. */
class GetStudioBillingInfoRequiredResponse(val clientAlerts: List<ClientAlert> = emptyList())

class ClientAlert(val type: ClientAlertType? = null) {
    enum class ClientAlertType { MISSING_BILLING_INFO }
}
