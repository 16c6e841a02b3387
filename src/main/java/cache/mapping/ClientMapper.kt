/*
 * Flattens a UserProfile2 into a ClientCacheEntity for storage. The id and identityUserId wrappers
 * are unwrapped to their plain value, and every other field is copied by name.
 */
package cache.mapping

import app.model.UserProfile2
import com.weldaza.fma.core.data.cache.entities.ClientCacheEntity

fun UserProfile2.toCacheEntity(): ClientCacheEntity = ClientCacheEntity(
        id = id.value,
        username = username,
        firstName = firstName,
        lastName = lastName,
        address = address,
        city = city,
        state = state,
        zip = zip,
        gender = gender,
        country = country,
        marketingOptIn = marketingOptIn,
        mobilePhone = mobilePhone,
        profileImageUrl = profileImageUrl,
        identityUserId = identityUserId.value,
        corporationNames = corporationNames,
        birthDate = birthDate
    )
