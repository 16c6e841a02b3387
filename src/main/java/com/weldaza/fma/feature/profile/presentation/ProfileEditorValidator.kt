/*
 * Validates a whole subscriber client profile editor state in one pass and returns a newly built
 * state in which every field carries a validation result. Each field's wrapped value goes to its
 * own injected validator along with the caller's validation mode, and the original value is
 * rewrapped as a validated field beside that result. Province is the exception: it is checked as a
 * country and province pair. The birthdate check is chosen by profile type. validateProfile is the
 * only public entry point, and the nested action types are not used by the validation code.
 */
package com.weldaza.fma.feature.profile.presentation

import app.model.CountryEntity
import app.model.GenderOptionEntity
import app.model.Province
import app.model.ReferralOption
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.ProfileType
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Holds one validator per editor field plus two date validators; each validator is used for
 * exactly one field.
 */
@Suppress("LongParameterList")
class ProfileEditorValidator(
    private val liabilityWaiverValidator: ProfileFieldValidator<LiabilityWaiverAgreementState>,
    private val cellPhoneValidator: ProfileFieldValidator<String?>,
    private val workPhoneValidator: ProfileFieldValidator<String?>,
    private val homePhoneValidator: ProfileFieldValidator<String?>,
    private val countryValidator: ProfileFieldValidator<CountryEntity?>,
    private val addressValidator: ProfileFieldValidator<String?>,
    private val cityValidator: ProfileFieldValidator<String?>,
    private val stateValidator: ProfileFieldValidator<Pair<CountryEntity?, Province?>>,
    private val zipValidator: ProfileFieldValidator<String?>,
    private val emergencyContactNameValidator: ProfileFieldValidator<String?>,
    private val emergencyContactRelationshipValidator: ProfileFieldValidator<String?>,
    private val emergencyContactPhoneValidator: ProfileFieldValidator<String?>,
    private val emergencyContactEmailValidator: ProfileFieldValidator<String?>,
    private val genderValidator: ProfileFieldValidator<GenderOptionEntity?>,
    private val referredByValidator: ProfileFieldValidator<ReferralOption?>,
    private val firstNameValidator: ProfileFieldValidator<String?>,
    private val middleNameValidator: ProfileFieldValidator<String?>,
    private val lastNameValidator: ProfileFieldValidator<String?>,
    private val emailOptInValidator: ProfileFieldValidator<Boolean>,
    private val custodianBirthdateValidator: DateValidator,
    private val dependentBirthdateValidator: DateValidator,
) {

    /**
     * Standard validation flow which uses the validator associated to the field.
     */
    private suspend fun <T> validateField(
        value: ValidatedValue<T>,
        validator: ProfileFieldValidator<T>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidatedValue.ValidatedField<T> {
        // The validator gets the whole wrapper rather than the bare value, so it can tell which
        // ValidatedValue variant it was given.
        val result = validator.validate(value, mode)
        // The value is copied through unchanged; only the result is new, so validation never
        // rewrites what the user entered.
        return ValidatedValue.ValidatedField(
            value = value.value,
            result = result,
        )
    }

    // Main validation function that validates all fields
    @Suppress("CyclomaticComplexMethod")
    private suspend fun validateInternal(
        state: SubscriberClientProfileEditorState,
        mode: ProfileFieldValidator.ValidationMode,
        profileType: ProfileType,
    ): SubscriberClientProfileEditorState {
        // Liability Waiver
        val liabilityWaiver = validateField(state.liabilityWaiver, liabilityWaiverValidator, mode)

        // Contact Information
        val cellPhone = validateField(state.cellPhone, cellPhoneValidator, mode)
        // Each suspend call finishes before the next starts, so the fields are validated one at a
        // time in the order written here.
        val workPhone = validateField(state.workPhone, workPhoneValidator, mode)
        val homePhone = validateField(state.homePhone, homePhoneValidator, mode)
        // The country result produced here is not passed to validateProvince, which reads the
        // country straight from the incoming state.
        val country = validateField(state.country, countryValidator, mode)
        val address = validateField(state.address, addressValidator, mode)
        val city = validateField(state.city, cityValidator, mode)
        // Province goes through its own helper because its validator takes a country and province
        // pair rather than a single field value.
        val province = validateProvince(state, mode)
        val zip = validateField(state.zip, zipValidator, mode)

        // Emergency Contact Information
        val emergencyContactName = validateField(state.emergencyContactName, emergencyContactNameValidator, mode)
        val emergencyContactRelationship = validateField(
            state.emergencyContactRelationship,
            emergencyContactRelationshipValidator,
            mode,
        )
        val emergencyContactPhone = validateField(state.emergencyContactPhone, emergencyContactPhoneValidator, mode)
        val emergencyContactEmail = validateField(state.emergencyContactEmail, emergencyContactEmailValidator, mode)

        // Account Details
        val birthdate = validateField(
            state.birthdate,
            if (profileType == ProfileType.CUSTODIAN) custodianBirthdateValidator else dependentBirthdateValidator,
            mode,
        )
        // Gender and referral hold nullable option entities, so an unselected option reaches the
        // validator as null.
        val gender = validateField(state.gender, genderValidator, mode)
        val referredBy = validateField(state.referredBy, referredByValidator, mode)

        // Name
        val firstName = validateField(state.firstName, firstNameValidator, mode)
        val middleName = validateField(state.middleName, middleNameValidator, mode)
        val lastName = validateField(state.lastName, lastNameValidator, mode)

        // Email
        val emailOptIn = validateField(state.emailOptIn, emailOptInValidator, mode)

        // A fresh state is assembled from the validated fields, field by field, mirroring the
        // grouping used above.
        return SubscriberClientProfileEditorState(
            liabilityWaiver = liabilityWaiver,
            // Contact Information
            cellPhone = cellPhone,
            workPhone = workPhone,
            homePhone = homePhone,
            country = country,
            address = address,
            city = city,
            province = province,
            zip = zip,
            // Emergency Contact Information
            emergencyContactName = emergencyContactName,
            emergencyContactRelationship = emergencyContactRelationship,
            emergencyContactPhone = emergencyContactPhone,
            emergencyContactEmail = emergencyContactEmail,
            // Account Details
            birthdate = birthdate,
            gender = gender,
            referredBy = referredBy,
            // Name
            firstName = firstName,
            middleName = middleName,
            lastName = lastName,
            // Email
            emailOptIn = emailOptIn
        )
    }

    /**
     * Variation of [validateField] where the [state] dependency is used, instead of the [value].
     */
    private suspend fun validateProvince(
        state: SubscriberClientProfileEditorState,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidatedValue.ValidatedField<Province?> {
        // The pair is wrapped as an unvalidated field, so the validator sees it as new input
        // whatever the province's previous status was. For example, a null country with a non-null
        // province is still handed over as a pair.
        val value = ValidatedValue.UnvalidatedField(state.country.value to state.province.value)
        val result = stateValidator.validate(value, mode)
        // The pair's result is stored on the province field only. The country field keeps the
        // result from its own validator.
        return ValidatedValue.ValidatedField(
            state.province.value,
            result,
        )
    }

    // Public entry point to validate the whole state
    suspend fun validateProfile(
        state: SubscriberClientProfileEditorState,
        validationMode: ProfileFieldValidator.ValidationMode,
        profileType: ProfileType,
    ): SubscriberClientProfileEditorState {
        // Delegates with the arguments unchanged. profileType decides only which birthdate
        // validator runs, and CUSTODIAN selects the custodian one.
        return validateInternal(state, validationMode, profileType)
    }

    // Sealed, so every implementation must be declared in this module.
    sealed interface ProfileEditorAction

    // This alias and the two below all name the same interface, so they cannot be told apart in
    // type checks or when expressions.
    typealias Action = ProfileEditorAction

    typealias ValidationErrorMarker = ProfileEditorAction

    typealias ValidationError = ProfileEditorAction

    // A stateless singleton implementation, so every use refers to one shared instance.
    object NoAction : ProfileEditorAction
}
