/*
 * Maps UserIdentityInfo to the NameCardState of the profile name card, choosing between the
 * formatted name and a placeholder the caller supplies.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.NameCardState
import naming.NameFormatter

internal fun UserIdentityInfo.toNameCard(
    emptyFullName: String,
    @ColorInt emptyFullNameColor: Int,
    @ColorInt fullNameColor: Int
): NameCardState {
    // When NameFormatter yields exactly "N/A N/A", the card shows emptyFullName in
    // emptyFullNameColor with no subtitle. Any other result is shown as the name in fullNameColor.
    if (NameFormatter.formatName(this) == "N/A N/A") {
        return NameCardState(
            fullName = emptyFullName,
            clientId = clientId,
            userImageUrl = imageUrl,
            fullNameTextColor = emptyFullNameColor,
            subtitle = null,
        )
    }

    return NameCardState(
        fullName = NameFormatter.formatName(this),
        clientId = clientId,
        userImageUrl = imageUrl,
        fullNameTextColor = fullNameColor,
        subtitle = subtitle,
    )
}
