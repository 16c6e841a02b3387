package com.weldaza.fma.util

/** The id of this install, for analytics before anyone signs in. */
interface AnonymousIdProvider {
    /**
     * No format is fixed here. Callers treat it as an opaque string.
     */
    val anonymousId: String
}
