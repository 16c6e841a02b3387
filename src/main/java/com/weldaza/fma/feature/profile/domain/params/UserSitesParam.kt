/*
 * Carries one flag, forceRefresh, which is false unless given.
 */
package com.weldaza.fma.feature.profile.domain.params

data class UserSitesParam(val forceRefresh: Boolean = false)
