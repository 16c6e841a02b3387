/*
 * Maps a related user into a family account entry, marked as related and always without an image;
 * a null selection flag becomes false.
 */
package app.mapping.profile

import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

/**
 * The outer trim drops the joining space when either name is blank, e.g. "Ann" and "" give "Ann".
 */
fun UserIdentityInfo.RelatedUserIdentityInfo.fullName(): String =
    "${firstName.trim()} ${lastName.trim()}".trim()

fun UserIdentityInfo.RelatedUserIdentityInfo.compactName(): String {
    val first = com.weldaza.fma.feature.common.text.StringUtils.initial(firstName.trim())
    val last = com.weldaza.fma.feature.common.text.StringUtils.initial(lastName.trim())
    // Initials are joined with no separator.
    return "$first$last"
}

// Family = related user
fun UserIdentityInfo.RelatedUserIdentityInfo.toAccountItem(isSelected: Boolean? = null): FamilyAccountEvent =
    FamilyAccountEvent(
        accountId = identityUserId,
        firstName = firstName,
        fullName = fullName(),
        compactName = compactName(),
        imageUrl = null,
        isRelatedUser = true,
        isSelected = isSelected.orFalse()
    )
