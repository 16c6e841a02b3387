// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos (not available here).
package com.mindbodyonline.android.api.sales.model.pos

/** A card to store as the user's payment method, with its billing name and address. */
data class ConnectCreditCardPaymentAddRequest(
    val cardNumber: String?,
    val expirationMonth: Int,
    val expirationYear: Int,
    val billingInfo: BillingInfo?,
) {
    data class BillingInfo(val name: String?, val address: Address?)

    data class Address(
        val street: List<String>?,
        val city: String?,
        val stateCode: String?,
        val postalCode: String?,
        val countryCode: String?,
    )
}
