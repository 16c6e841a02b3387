package com.weldaza.fma.feature.authentication.domain

/** Whether an e-mail address already has an account. */
enum class UserExistsResponse {
    NewUser,
    ExistingUser
}
