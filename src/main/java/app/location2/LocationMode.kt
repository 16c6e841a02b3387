/*
 * Wraps one Boolean, isSingleLocation, as a value type with data-class equality.
 */
package app.location2

data class LocationMode(
    val isSingleLocation: Boolean
)
