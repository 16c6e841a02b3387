/*
 * Converts a remote user profile into UserProfile2, using empty strings for missing text fields
 * and false for a missing marketing opt-in. The identity user ID comes from the caller, not from
 * the response.
 */
package app.mapping

import app.datetime.DateFormats
import app.model.UserProfile2
import user.ConnectUserId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.text.toLocalDate
import com.mindbodyonline.domain.RemoteConnectUserProfile
import java.time.LocalDate

/**
 * A null birthday, or a parse that returns null, sets birthDate to LocalDate.MAX.
 */
fun RemoteConnectUserProfile.toUserProfile(identityUserId: IdentityUserId) =
    UserProfile2(
        id = ConnectUserId.fromId(id),
        username = username.orEmpty(),
        firstName = firstname.orEmpty(),
        lastName = lastname.orEmpty(),
        address = address.orEmpty(),
        city = city.orEmpty(),
        state = state.orEmpty(),
        zip = zip.orEmpty(),
        gender = gender.orEmpty(),
        country = country.orEmpty(),
        marketingOptIn = isMarketingOptIn ?: false,
        mobilePhone = mobilePhone.orEmpty(),
        profileImageUrl = profileImageUrl.orEmpty(),
        identityUserId = identityUserId,
        corporationNames = corporationNames.orEmpty(),
        birthDate = birthday?.toLocalDate(DateFormats.primaryFormat(), DateFormats.secondaryFormat()) ?:
        LocalDate.MAX
    )

/**
 * Blank strings also become null; for example, "  " gives null, and any other string is returned
 * unchanged.
 */
fun String?.blankToNull() = if (this.isNullOrBlank()) null else this
