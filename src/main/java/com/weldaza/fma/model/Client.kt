package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

/**
 * A client record at a site: the client's id, its check-in id and its stored credit card; the contact fields are those
 * an add-or-update of the client sends (SoapMessageBuilder).
 */
class Client(
    val clientCheckInId: SubscriberClientCheckInId?,
    val clientId: SubscriberClientId?,
    var clientCreditCard: ClientCreditCard? = null,
) {
    val id get() = clientCheckInId

    val uniqueId get() = clientId

    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var email: String? = null
    var gender: String? = null
    var birthDate: java.util.Date? = null
    var addressLine1: String? = null
    var city: String? = null
    var state: String? = null
    var postalCode: String? = null
    var country: String? = null
    var homePhone: String? = null
    var workPhone: String? = null
    var mobilePhone: String? = null
    var emailOptIn: String? = null
    var referredBy: String? = null
    var emergencyContactInfoName: String? = null
    var emergencyContactInfoRelationship: String? = null
    var emergencyContactInfoPhone: String? = null
    var emergencyContactInfoEmail: String? = null
    var homeLocation: Location? = null
}
