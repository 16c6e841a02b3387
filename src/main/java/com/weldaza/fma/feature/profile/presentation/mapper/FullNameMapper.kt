/*
 * Joins first and last name with a space, then trims so a missing part leaves no stray space.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload

internal fun IdentityJwtPayload.fullName() = with(StringBuilder()) {
    append(firstName ?: "")
    append(' ')
    append(lastName ?: "")
    toString().trim()
}
