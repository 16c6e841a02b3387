/*
 * Flattens a nullable API user profile into a SubscriberClientProfile tied to the given identity
 * user and site. Missing text fields default to empty strings and missing flags to false, so the
 * result holds no nulls for these fields.
 */
package app.mapping

import app.format.DateFormats
import app.model.NumericValue
import app.model.SubscriberClientProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.text.StringUtils
import com.mindbodyonline.connect.api.model.UserProfile
import java.time.LocalDate

/**
 * Extension for converting User Profile to model obj
 */
fun UserProfile.toUser(identityUserId: IdentityUserId, siteId: NumericValue): SubscriberClientProfile {
    return SubscriberClientProfile(
        identityUserId = identityUserId,
        siteId = siteId,
        addressLine = addressLine ?: "",
        birthDate = birthDate?.let {
            // The birth date string is parsed with both the date format and the date-time format.
            // A null birth date, or a null parse result, becomes LocalDate.MAX.
            StringUtils.toLocalDate(it, DateFormats.dateFormat(), DateFormats.dateTimeFormat())
        } ?: LocalDate.MAX,
        city = city ?: "",
        countryCode = countryCode ?: "",
        email = email ?: "",
        emailOptIn = emailOptIn ?: false,
        emergencyContactInfoEmail = emergencyContactInfoEmail ?: "",
        emergencyContactInfoName = emergencyContactInfoName ?: "",
        emergencyContactInfoPhone = emergencyContactInfoPhone ?: "",
        emergencyContactInfoRelationship = emergencyContactInfoRelationship ?: "",
        firstName = firstName ?: "",
        gender = gender ?: "",
        homePhone = homePhone ?: "",
        isCompany = isCompany ?: false,
        isMale = isMale ?: false,
        lastName = lastName ?: "",
        liabilityRelease = liabilityRelease ?: false,
        middleName = middleName ?: "",
        mobilePhone = mobilePhone ?: "",
        postalCode = postalCode ?: "",
        referredBy = referredBy ?: "",
        state = state ?: "",
        workPhone = workPhone ?: ""
    )
}
