/*
 * Collects fourteen boolean flags for subscriber profile fields and copies them into a
 * SubscriberProfileRequiredFieldsEntity. Flags start from the constructor arguments, which default
 * to false, and the setters overwrite them one at a time before build is called. build reads the
 * current values on each call, so a later setter call changes only the entities built after it.
 */
package app.mapping

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Each flag is a mutable var, so one builder instance carries state across setter calls and is not
 * tied to any entity it has already built.
 */
internal class ClientFieldsBuilder(
    private var address: Boolean = false,
    private var state: Boolean = false,
    private var city: Boolean = false,
    private var postalCode: Boolean = false,
    private var homePhone: Boolean = false,
    private var firstName: Boolean = false,
    private var middleName: Boolean = false,
    private var lastName: Boolean = false,
    private var birthDate: Boolean = false,
    private var mobilePhone: Boolean = false,
    private var workPhone: Boolean = false,
    private var emergencyContact: Boolean = false,
    private var gender: Boolean = false,
    private var referredBy: Boolean = false,
) {

    /**
     * Builds a new entity from the flags as they stand now. For example, a default builder after
     * only setCity(true) yields an entity with city true and the other thirteen flags false.
     */
    fun build(): SubscriberProfileRequiredFieldsEntity {
        return SubscriberProfileRequiredFieldsEntity(
            address = address,
            state = state,
            city = city,
            postalCode = postalCode,
            homePhone = homePhone,
            firstName = firstName,
            middleName = middleName,
            lastName = lastName,
            birthDate = birthDate,
            mobilePhone = mobilePhone,
            workPhone = workPhone,
            emergencyContact = emergencyContact,
            gender = gender,
            referredBy = referredBy,
        )
    }

    /**
     * Each setter replaces its flag and returns nothing, so calls cannot be chained and must be
     * separate statements made before build.
     */
    fun setAddress(address: Boolean) { this.address = address }
    fun setState(state: Boolean) { this.state = state }
    fun setCity(city: Boolean) { this.city = city }
    fun setPostalCode(postalCode: Boolean) { this.postalCode = postalCode }
    fun setHomePhone(homePhone: Boolean) { this.homePhone = homePhone }
    fun setMiddleName(middleName: Boolean) { this.middleName = middleName }
    fun setBirthDate(birthDate: Boolean) { this.birthDate = birthDate }
    fun setMobilePhone(mobilePhone: Boolean) { this.mobilePhone = mobilePhone }
    fun setWorkPhone(workPhone: Boolean) { this.workPhone = workPhone }
    fun setEmergencyContact(emergencyContact: Boolean) { this.emergencyContact = emergencyContact }
    fun setGender(gender: Boolean) { this.gender = gender }
    fun setReferredBy(referredBy: Boolean) { this.referredBy = referredBy }
}
