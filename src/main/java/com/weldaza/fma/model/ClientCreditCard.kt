/*
 * A client's stored card: type, last four digits, holder, expiry and billing address, each
 * optional.
 */
package com.weldaza.fma.model

class ClientCreditCard(
    var cardType: String? = null,
    var lastFour: String? = null,
    var cardHolder: String? = null,
    var expMonth: String? = null,
    var expYear: String? = null,
    var address: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postalCode: String? = null
)
