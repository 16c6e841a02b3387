/*
 * Holds the name, full name and photo URL shown for a user.
 */
package com.weldaza.fma.feature.profile.presentation

data class ProfileUiState(
    val name: String,
    val fullName: String,
    val photoUrl: String
)
