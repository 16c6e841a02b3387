/*
 * Converts a cached client record into the app's user profile model.
 */
package app.mapping3

import user.ConnectUserId
import app.model.UserProfile2
import com.weldaza.fma.core.data.cache.entities.ClientCacheEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * Every field is copied unchanged except id and identityUserId, which are parsed from their cached
 * form into typed id values; how bad input is handled is up to those parse functions.
 */
fun ClientCacheEntity.toUser(): UserProfile2 =
    UserProfile2(
        id = ConnectUserId.parse(id),
        firstName = firstName,
        lastName = lastName,
        username = username,
        address = address,
        city = city,
        state = state,
        zip = zip,
        country = country,
        gender = gender,
        marketingOptIn = marketingOptIn,
        mobilePhone = mobilePhone,
        profileImageUrl = profileImageUrl,
        identityUserId = IdentityUserId.parse(identityUserId),
        corporationNames = corporationNames,
        birthDate = birthDate,
    )
