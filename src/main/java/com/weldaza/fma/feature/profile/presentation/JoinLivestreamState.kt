/*
 * Models the result of a livestream join prompt: Join carries the Uri to open, while Dismissed and
 * Closed are singletons that carry nothing.
 */
package com.weldaza.fma.feature.profile.presentation

import android.net.Uri

sealed class JoinLivestreamState {
    class Join(val livestreamUrl: Uri) : JoinLivestreamState() {
        /**
         * Two Join states are equal when their Uris are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Join) return false

            if (livestreamUrl != other.livestreamUrl) return false

            return true
        }

        override fun hashCode(): Int {
            return livestreamUrl.hashCode()
        }

        override fun toString(): String {
            return "Join(livestreamUrl=$livestreamUrl)"
        }
    }
    object Dismissed : JoinLivestreamState()
    object Closed : JoinLivestreamState()
}
