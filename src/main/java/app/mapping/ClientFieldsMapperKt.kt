/*
 * Turns the server's list of required client field names into a required-fields entity by
 * switching on matching flags in a ClientFieldsBuilder. The raw list is logged before it is
 * mapped.
 */
package app.mapping

import logging.Logger
import app.model.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.model.GetRequiredClientFieldsResponse

/**
 * Toggles the correct fields on/off that are required in the
 * Client model.
 */
fun GetRequiredClientFieldsResponse.toRequiredFields(): SubscriberProfileRequiredFieldsEntity {
    Logger.tag("EditProfile").debug("GetRequiredClientFieldsResponse returned $requiredClientFields")
    return when (requiredClientFields) {
        // A null list builds straight from the builder with no setter called, so every flag keeps
        // the builder's default.
        null -> ClientFieldsBuilder().build()
        else -> ClientFieldsBuilder()
            .apply {
                // Walks the names from last to first.
                for (field in requiredClientFields.reversed()) {
                    // Only the names listed here call a setter, and always with true; any other
                    // name falls through with no effect.
                    when (field) {
                        "State" -> setState(true)
                        "HomePhone" -> setHomePhone(true)
                        "AddressLine1" -> setAddress(true)
                        "City" -> setCity(true)
                        "MiddleName" -> setMiddleName(true)
                        "EmergContact" -> setEmergencyContact(true)
                        "IsMale" -> setGender(true)
                        "ReferredBy" -> setReferredBy(true)
                        "BirthDate" -> setBirthDate(true)
                        "PostalCode" -> setPostalCode(true)
                        "MobilePhone" -> setMobilePhone(true)
                        "WorkPhone" -> setWorkPhone(true)
                    }
                }
            }
            .build()
    }
}
