package app.mapping3

import user.ConnectUserId
import app.model.UserProfile2
import com.weldaza.fma.core.data.cache.entities.ClientCacheEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

fun ClientCacheEntity.toUser(): UserProfile2 =
    UserProfile2(
        clientId = ConnectUserId.parse(userId),
        firstName = firstName,
        lastName = lastName,
        username = username,
        address = address,
        city = city,
        state = state,
        zip = zip,
        country = country,
        gender = gender,
        isMarketingOptIn = isMarketingOptIn,
        phone = phone,
        email = email,
        identityUserId = IdentityUserId.parse(identityUserId),
        corporations = corporationNames,
        birthDate = birthDate,
    )
