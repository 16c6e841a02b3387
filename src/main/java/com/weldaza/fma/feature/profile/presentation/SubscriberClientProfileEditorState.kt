/*
 * Holds every profile-editor field as a validated value and derives the form's overall validity
 * from them. A default instance has every field unset, which the pending-update repository uses as
 * its empty and reset state. The private field list drives both the error collection and the unset
 * check, so a field left out of it is ignored by both. Validity is recomputed on each read, never
 * cached.
 */
package com.weldaza.fma.feature.profile.presentation

import app.model.CountryEntity
import app.model.GenderOptionEntity
import app.model.Province2
import app.model.ReferralOption
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import java.time.LocalDate

/**
 * The fields of the profile editor, each with its validation state. A field not known yet is
 * [ValidatedValue.Unset]; a birth date not given is [LocalDate.MAX].
 */
data class SubscriberClientProfileEditorState(
    val liabilityWaiver: ValidatedValue<LiabilityWaiverAgreementState> = ValidatedValue.Unset(LiabilityWaiverAgreementState.NO),
    val cellPhone: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val workPhone: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val homePhone: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val country: ValidatedValue<CountryEntity?> = ValidatedValue.Unset(null),
    val address: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val city: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val province: ValidatedValue<Province2?> = ValidatedValue.Unset(null),
    val zip: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val emergencyContactName: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val emergencyContactRelationship: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val emergencyContactPhone: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val emergencyContactEmail: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val birthdate: ValidatedValue<LocalDate> = ValidatedValue.Unset(LocalDate.MAX),
    val gender: ValidatedValue<GenderOptionEntity?> = ValidatedValue.Unset(null),
    val referredBy: ValidatedValue<ReferralOption?> = ValidatedValue.Unset(null),
    val firstName: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val middleName: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val lastName: ValidatedValue<String?> = ValidatedValue.Unset(null),
    val emailOptIn: ValidatedValue<Boolean> = ValidatedValue.Unset(false),
    val userId: ValidatedValue<IdentityUserId?> = ValidatedValue.Unset(null),
    val email: ValidatedValue<String?> = ValidatedValue.Unset(null),
) {
    // Only two outcomes: VALID when no field reports an error, INVALID otherwise.
    enum class ValidationState { VALID, INVALID }

    // These are just other names for fields above; birthDate and custodianBirthdate both return
    // the same birthdate value.
    val mobilePhone get() = cellPhone
    val postalCode get() = zip
    val birthDate get() = birthdate
    val custodianBirthdate get() = birthdate

    // A new list is built on each read. A constructor field added to the class must also be added
    // here, or validationState and isUnset never look at it.
    private val fields
        get() = listOf(
            liabilityWaiver, cellPhone, workPhone, homePhone, country, address, city, province, zip,
            emergencyContactName, emergencyContactRelationship, emergencyContactPhone, emergencyContactEmail,
            birthdate, gender, referredBy, firstName, middleName, lastName, emailOptIn, userId, email,
        )

    /** The errors of the fields found invalid. */
    val errors: List<ProfileEditorValidator.ProfileEditorAction>
        get() = fields.flatMap { (it.asValidated()?.result as? ValidationResult.Invalid)?.errors.orEmpty() }

    // Rebuilds errors on each read. Two invalid fields with one error each give a list of two and
    // INVALID; if no field is Invalid, the list is empty and the state is VALID.
    val validationState: ValidationState
        get() = if (errors.isEmpty()) ValidationState.VALID else ValidationState.INVALID

    // True only when every listed field is Unset, as in a default instance; setting any single
    // field makes it false.
    fun isUnset(): Boolean = fields.all { it is ValidatedValue.Unset }
}
