/*
 * Carries one flag, isForceRefresh, which is false unless given.
 */
package com.weldaza.fma.feature.profile.domain.params

data class UserSiteIdsParam(val isForceRefresh: Boolean = false)
