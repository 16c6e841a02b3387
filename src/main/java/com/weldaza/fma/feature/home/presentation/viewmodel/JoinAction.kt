/*
 * Three actions; only LivestreamJoin carries data, the livestream URI.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri

sealed class JoinAction {
    object Dismiss : JoinAction()
    data class LivestreamJoin(val livestreamUri: Uri) : JoinAction()
    object Back : JoinAction()
}
