/*
 * Maps a business-link response into a UserBusinessLink by parsing each of its three nullable
 * string fields into a typed ID or value.
 */
package app.mapping

import app.model.NumericValue
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse

/**
 * Each let skips fromString when its field is null, so orEmpty or orZero receives null and chooses
 * the fallback.
 */
fun PutBusinessLinkResponse.toFamilyAccount(): UserBusinessLink = UserBusinessLink(
    IdentityUserId.orEmpty(identityUserId?.let { IdentityUserId.fromString(it) }),
    SubscriberClientId.orEmpty(subscriberClientId?.let { SubscriberClientId.fromString(it) }),
    NumericValue.orZero(numericValue?.let { NumericValue.fromString(it) })
)
