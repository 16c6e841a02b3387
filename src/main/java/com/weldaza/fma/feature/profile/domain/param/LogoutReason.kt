/*
 * Why a sign-out happened: user-initiated, soft or forced.
 */
package com.weldaza.fma.feature.profile.domain.param

enum class LogoutReason {
    UserInitiated,
    SoftLogout,
    ForceLogout
}
