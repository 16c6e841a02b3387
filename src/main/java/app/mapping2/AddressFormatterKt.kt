/*
 * Formats an address as one string, skipping blank parts.
 */
package app.mapping2

import app.model.AddressEntity

fun AddressEntity.format(showAsSingleLine: Boolean = false): String {
        val addressBuilder = StringBuilder()

        if (!address.isBlank()) {
            addressBuilder.append(address.trim())
            // Only the street separator varies: a comma in single-line mode, else a line break.
            addressBuilder.append(if (showAsSingleLine) ", " else "\n")
        }
        if (!city.isBlank()) {
            addressBuilder.append(city.trim())
            addressBuilder.append(", ")
        }

        if (!stateProvince.isBlank()) {
            addressBuilder.append(stateProvince.trim())
            addressBuilder.append(" ")
        }

        if (!postalCode.isBlank()) {
            addressBuilder.append(postalCode.trim())
        }
        // Trailing whitespace is trimmed, so a blank postal code leaves "IL" rather than "IL ".
        return addressBuilder.toString().trim()
    }
