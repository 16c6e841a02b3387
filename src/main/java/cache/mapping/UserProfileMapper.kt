package cache.mapping

import app.format.DateFormats
import app.mapping.blankToNull
import app.model.SubscriberClientProfile
import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity
import com.mindbodyonline.connect.api.model.UserProfile
import java.time.LocalDate

/**
 * Maps SubscriberClientProfile to SubscriberClientProfileEntity
 */
fun SubscriberClientProfile.toCacheEntity(): SubscriberClientProfileEntity = SubscriberClientProfileEntity(
    identityUserId = identityUserId.value,
    siteId = siteId.value,
    addressLine = addressLine,
    birthDate = birthDate,
    city = city,
    countryCode = countryCode,
    email = email,
    isEmailOptIn = emailOptIn,
    emergencyContactInfoEmail = emergencyContactInfoEmail,
    emergencyContactInfoName = emergencyContactInfoName,
    emergencyContactInfoPhone = emergencyContactInfoPhone,
    emergencyContactInfoRelationship = emergencyContactInfoRelationship,
    firstName = firstName,
    gender = gender,
    homePhone = homePhone,
    isCompany = isCompany,
    isMale = isMale,
    lastName = lastName,
    isLiabilityRelease = liabilityRelease,
    middleName = middleName,
    mobilePhone = mobilePhone,
    postalCode = postalCode,
    referredBy = referredBy,
    state = state,
    workPhone = workPhone
)

/**
 * Maps SubscriberClientProfile to UserProfile.
 * A birth date of LocalDate.MAX is treated as missing.
 */
fun SubscriberClientProfile.toUserProfile(): UserProfile = UserProfile(
    addressLine = addressLine.blankToNull(),
    birthDate = (birthDate.takeIf { it != LocalDate.MAX }?.format(DateFormats.birthDateFormat())).blankToNull(),
    city = city.blankToNull(),
    countryCode = countryCode.blankToNull(),
    email = email.blankToNull(),
    emailOptIn = emailOptIn,
    emergencyContactInfoEmail = emergencyContactInfoEmail.blankToNull(),
    emergencyContactInfoName = emergencyContactInfoName.blankToNull(),
    emergencyContactInfoPhone = emergencyContactInfoPhone.blankToNull(),
    emergencyContactInfoRelationship = emergencyContactInfoRelationship.blankToNull(),
    firstName = firstName.blankToNull(),
    gender = gender.blankToNull(),
    homePhone = homePhone.blankToNull(),
    isMale = gender.equals("male", ignoreCase = true),
    lastName = lastName.blankToNull(),
    liabilityRelease = liabilityRelease,
    middleName = middleName.blankToNull(),
    mobilePhone = mobilePhone.blankToNull(),
    postalCode = postalCode.blankToNull(),
    referredBy = referredBy.blankToNull(),
    state = state.blankToNull(),
    workPhone = workPhone.blankToNull()
)
