/*
 * Represents one direction of a visit list as either Empty or Available with a VisitEntity. Each
 * subclass passes its own direction up to the shared direction property, so callers can read it
 * without matching the subtype.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import app.model.VisitEntity

sealed class VisitDirectionState(
    val direction: VisitEntityDirection
) {
    class Empty(val emptyDirection: VisitEntityDirection) : VisitDirectionState(emptyDirection) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Empty) return false

            if (emptyDirection != other.emptyDirection) return false

            return true
        }

        override fun hashCode(): Int {
            return emptyDirection.hashCode()
        }

        override fun toString(): String {
            return "Empty(emptyDirection=$emptyDirection)"
        }
    }

    /**
     * The two loading flags are var and default to false, and they are part of equals and
     * hashCode. Changing one after the state is stored in a hash-based collection therefore
     * changes its hash.
     */
    class Available(
        val entity: VisitEntity,
        var primaryActionLoading: Boolean = false,
        var secondaryActionLoading: Boolean = false,
        val availableDirection: VisitEntityDirection,
    ) : VisitDirectionState(availableDirection) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Available) return false

            if (entity != other.entity) return false
            if (primaryActionLoading != other.primaryActionLoading) return false
            if (secondaryActionLoading != other.secondaryActionLoading) return false
            if (availableDirection != other.availableDirection) return false

            return true
        }

        /**
         * For example, primary loading true and secondary loading false add 1 and 0 at their steps
         * of the 31-multiplier fold.
         */
        override fun hashCode(): Int {
            var result = entity.hashCode()
            result = 31 * result + (if (primaryActionLoading) 1 else 0)
            result = 31 * result + (if (secondaryActionLoading) 1 else 0)
            result = 31 * result + availableDirection.hashCode()
            return result
        }

        override fun toString(): String {
            return "Available(entity=$entity, primaryActionLoading=$primaryActionLoading, " +
                "secondaryActionLoading=$secondaryActionLoading, availableDirection=$availableDirection)"
        }
    }
}
