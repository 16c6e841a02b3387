/*
 * Pairs a creation-allowed flag with subscriber id and optional phone numbers.
 */
package profile

data class AllowCreateSubscriberClientProfileResult(
    val allowCreateSubscriberClientProfile: Boolean,
    val rawPhoneNumber: String?,
    val displayPhoneNumber: String?,
    val subscriberId: String,
)
