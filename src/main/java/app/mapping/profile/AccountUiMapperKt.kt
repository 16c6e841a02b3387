/*
 * Maps the current profile into a family account entry, marked as not a related user and keeping
 * its profile image.
 */
package app.mapping.profile

import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent
import app.model.UserProfile2

/**
 * The outer trim drops the joining space when either name is blank.
 */
fun UserProfile2.fullName(): String =
    "${firstName.trim()} ${lastName.trim()}".trim()

fun UserProfile2.compactName(): String {
    val first = com.weldaza.fma.feature.common.text.StringUtils.initial(firstName.trim())
    val last  = com.weldaza.fma.feature.common.text.StringUtils.initial(lastName.trim())
    // Joins the two initial results with no separator between them.
    return "$first$last"
}

// Primary = current profile
fun UserProfile2.toAccountItem(isSelected: Boolean? = null): FamilyAccountEvent =
    FamilyAccountEvent(
        accountId = identityUserId,
        firstName = firstName,
        fullName = fullName(),
        compactName = compactName(),
        imageUrl = profileImageUrl,
        isRelatedUser = false,
        isSelected = isSelected.orFalse()
    )
