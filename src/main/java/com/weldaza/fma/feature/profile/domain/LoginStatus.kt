/*
 * Whether a user is signed in: authenticated or unauthenticated.
 */
package com.weldaza.fma.feature.profile.domain

enum class LoginStatus {
    AUTHENTICATED,
    UNAUTHENTICATED
}
