/*
 * Flat record of a client's profile at one site, keyed by identity user id and site id, holding
 * contact, address, birth date, emergency contact and consent fields.
 */
package app.model

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate

/**
 * All 25 fields are required and non-null, with no defaults. Callers must therefore pass a value
 * for each text field even when it has no content.
 */
data class SubscriberClientProfile(
    val identityUserId: IdentityUserId,
    val siteId: NumericValue,
    val addressLine: String,
    val birthDate: LocalDate,
    val city: String,
    val countryCode: String,
    val email: String,
    val emailOptIn: Boolean,
    val emergencyContactInfoEmail: String,
    val emergencyContactInfoName: String,
    val emergencyContactInfoPhone: String,
    val emergencyContactInfoRelationship: String,
    val firstName: String,
    val gender: String,
    val homePhone: String,
    val isCompany: Boolean,
    val isMale: Boolean,
    val lastName: String,
    val liabilityRelease: Boolean,
    val middleName: String,
    val mobilePhone: String,
    val postalCode: String,
    val referredBy: String,
    val state: String,
    val workPhone: String
)
