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
    isEmailOptIn = isEmailOptIn,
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
    isLiabilityRelease = isLiabilityRelease,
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
    addressLine = blankToNull(addressLine),
    birthDate = blankToNull(birthDate.takeIf { it != LocalDate.MAX }?.format(DateFormats.birthDateFormat())),
    city = blankToNull(city),
    countryCode = blankToNull(countryCode),
    email = blankToNull(email),
    emailOptIn = isEmailOptIn,
    emergencyContactInfoEmail = blankToNull(emergencyContactInfoEmail),
    emergencyContactInfoName = blankToNull(emergencyContactInfoName),
    emergencyContactInfoPhone = blankToNull(emergencyContactInfoPhone),
    emergencyContactInfoRelationship = blankToNull(emergencyContactInfoRelationship),
    firstName = blankToNull(firstName),
    gender = blankToNull(gender),
    homePhone = blankToNull(homePhone),
    isMale = gender.equals("male", ignoreCase = true),
    lastName = blankToNull(lastName),
    liabilityRelease = isLiabilityRelease,
    middleName = blankToNull(middleName),
    mobilePhone = blankToNull(mobilePhone),
    postalCode = blankToNull(postalCode),
    referredBy = blankToNull(referredBy),
    state = blankToNull(state),
    workPhone = blankToNull(workPhone)
)
