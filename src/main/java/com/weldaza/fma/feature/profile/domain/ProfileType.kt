package com.weldaza.fma.feature.profile.domain

/** Whose profile is edited: the signed-in account holder's or a family member's. */
enum class ProfileType {
    CUSTODIAN,
    DEPENDENT
}
