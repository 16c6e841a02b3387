/*
 * Rebuilds a SubscriberClientProfile from its cached entity, undoing
 * SubscriberClientProfile.toCacheEntity in UserProfileMapper. Fields match by name except where
 * the entity stores a flag with an is prefix.
 */
package cache.mapping

import app.model.NumericValue
import app.model.SubscriberClientProfile
import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * identityUserId and siteId are rewrapped through IdentityUserId.of and NumericValue.of.
 * isEmailOptIn and isLiabilityRelease map back to emailOptIn and liabilityRelease, while isCompany
 * and isMale keep their names. A new field has to be added here and in toCacheEntity together.
 */
fun SubscriberClientProfileEntity.toDomainUser(): SubscriberClientProfile = SubscriberClientProfile(
    identityUserId = IdentityUserId.of(identityUserId),
    siteId = NumericValue.of(siteId),
    addressLine = addressLine,
    birthDate = birthDate,
    city = city,
    countryCode = countryCode,
    email = email,
    emailOptIn = isEmailOptIn,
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
    liabilityRelease = isLiabilityRelease,
    middleName = middleName,
    mobilePhone = mobilePhone,
    postalCode = postalCode,
    referredBy = referredBy,
    state = state,
    workPhone = workPhone
)
