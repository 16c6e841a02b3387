/*
 * Builds name strings from a UserProfile2: first and last name trimmed and joined by a space for
 * display, or normalized and concatenated with no separator.
 */
@file:JvmName("NameFormatter")

package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.UserProfile2
import com.weldaza.fma.feature.common.text.StringUtils

fun UserProfile2.formatFullName(): String =
    "${firstName.trim()} ${lastName.trim()}".trim()

fun UserProfile2.formatNormalizedName(): String =
    StringUtils.normalize(firstName.trim()) + StringUtils.normalize(lastName.trim())
