/*
 * Bundles the reason and source of a logout with a callback that does nothing by default.
 */
package com.weldaza.fma.feature.profile.domain.param

import app.model.UserLogoutEvent

data class LogoutUserParam(
    val reason: LogoutReason,
    val logoutSource: UserLogoutEvent.LogoutSource,
    val afterLogout: () -> Unit = {}
)
