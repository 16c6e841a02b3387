/*
 * Holds the result of loading passes. Ready pairs the list of per-pass availability states with a
 * view config, and Error wraps a Throwable.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class PassesState {
    class Ready(
        val passes: List<PassAvailabilityState>,
        val passesViewConfig: PassesViewConfig
    ) : PassesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ready) return false

            // List equality compares element by element through each PassAvailabilityState's
            // equals, so the same passes in a different order are not equal.
            if (passes != other.passes) return false
            if (passesViewConfig != other.passesViewConfig) return false

            return true
        }

        override fun hashCode(): Int {
            var result = passes.hashCode()
            result = 31 * result + passesViewConfig.hashCode()
            return result
        }

        override fun toString(): String {
            return "Ready(passes=$passes, passesViewConfig=$passesViewConfig)"
        }
    }

    class Error(val e: Throwable) : PassesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            // Throwable does not override equals, so two Error states are equal only when they
            // hold the same exception object, not merely the same message.
            if (e != other.e) return false

            return true
        }

        override fun hashCode(): Int {
            return e.hashCode()
        }

        override fun toString(): String {
            return "Error(e=$e)"
        }
    }
}
