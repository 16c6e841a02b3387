package com.weldaza.fma.core.data.remote.model

/**
 * An appointment type ([id]) and its length in minutes.
 */
data class SessionLength(val id: Int? = null, val timeLength: Int = 0)
