/*
 * A waitlist entry and its position; both default to zero.
 */
package com.weldaza.fma.core.data.remote.model

data class Waitlisting(val id: Long = 0, val position: Int = 0)
