/*
 * Describes one pass as either not available or available with its PassDto. Each subclass forwards
 * its active flag to the shared isActive property, so callers can read isActive without checking
 * the subtype.
 */
package com.weldaza.fma.feature.profile.presentation

import app.model.PassDto

sealed class PassAvailabilityState(
    val isActive: Boolean,
) {
    /**
     * Equality uses only active, so two NotAvailable values with the same flag are
     * interchangeable. The hash is 1 for true and 0 for false.
     */
    class NotAvailable(val active: Boolean) : PassAvailabilityState(active) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotAvailable) return false

            if (active != other.active) return false

            return true
        }

        override fun hashCode(): Int {
            return if (active) 1 else 0
        }

        override fun toString(): String {
            return "NotAvailable(active=$active)"
        }
    }

    class Available(val active: Boolean, val passEntity: PassDto) : PassAvailabilityState(active) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Available) return false

            if (active != other.active) return false
            if (passEntity != other.passEntity) return false

            return true
        }

        /**
         * Folds the flag and the pass hash as 31 × flag + pass hash; for example, active true
         * gives 31 + passEntity.hashCode().
         */
        override fun hashCode(): Int {
            var result = if (active) 1 else 0
            result = 31 * result + passEntity.hashCode()
            return result
        }

        override fun toString(): String {
            return "Available(active=$active, passEntity=$passEntity)"
        }
    }
}
