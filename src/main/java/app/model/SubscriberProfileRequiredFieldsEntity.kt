/*
 * Holds one Boolean flag for each of fourteen subscriber profile fields, as an immutable data
 * class.
 */
package app.model

/**
 * Every flag is non-nullable and has no default, so each caller must pass all fourteen.
 */
data class SubscriberProfileRequiredFieldsEntity(
    val address: Boolean,
    val state: Boolean,
    val city: Boolean,
    val postalCode: Boolean,
    val homePhone: Boolean,
    val firstName: Boolean,
    val middleName: Boolean,
    val lastName: Boolean,
    val birthDate: Boolean,
    val mobilePhone: Boolean,
    val workPhone: Boolean,
    val emergencyContact: Boolean,
    val gender: Boolean,
    val referredBy: Boolean
)
