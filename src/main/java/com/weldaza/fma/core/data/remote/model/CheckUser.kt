package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.model.WapGlobalSettings

/**
 * Whether the branded app is enabled for its owner, the state of this app version
 * ("obsolete", "deprecated" or active) and the owner's global settings.
 */
data class CheckUser(
    val enabled: Boolean = false,
    val versionState: String? = null,
    val settings: WapGlobalSettings? = null,
)
