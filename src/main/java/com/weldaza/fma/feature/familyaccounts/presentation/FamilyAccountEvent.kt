package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * An account the user can switch to: their own or a family member's.
 */
data class FamilyAccountEvent(
    val accountId: IdentityUserId,
    val firstName: String,
    val fullName: String,
    val compactName: String,
    val imageUrl: String?,
    val isRelatedUser: Boolean,
    val isSelected: Boolean
) {
    val userId: IdentityUserId get() = accountId
}
