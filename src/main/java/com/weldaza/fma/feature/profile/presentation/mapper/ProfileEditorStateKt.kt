/*
 * Converts a subscriber profile editor state into three shapes: a merge with a pending edit, a
 * SubscriberClientProfile for saving, and a ProfileViewState for display. Merging takes each field
 * from the pending state or the receiver through preferredOrFallback, and the liability waiver has
 * its own rule. The save mapping turns null field values into empty strings and takes the name and
 * email from the connected user rather than from the editor. The display mapping pairs each field
 * with its required flag and an error-message mapper, then picks Ready or Invalid from the state's
 * validationState.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.CountryEntity
import app.model.GenderOptionEntity
import app.model.LiabilityWaiverEntity
import app.model.NumericValue
import app.model.Province2
import app.model.ReferralOption
import app.model.SubscriberClientProfile
import app.model.SubscriberProfileRequiredFieldsEntity
import app.model.UserProfile2
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.DateValidationError as DateError
import com.weldaza.fma.feature.profile.presentation.ProfileFormView as ProfileEditorFields
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import com.weldaza.fma.feature.profile.presentation.liabilityWaiverField
import params.ProfileParam

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Chooses which waiver value survives a merge, checking in order. A pending waiver that reports
 * hasEmptyResult wins outright. Otherwise the client's value wins only when it is YES, and in
 * every other case the pending value is taken. For example, client YES with a non-empty pending
 * value keeps YES, while client NO with the same pending value takes the pending one.
 */
private fun selectLiabilityWaiver(
    client: SubscriberClientProfileEditorState,
    pending: SubscriberClientProfileEditorState,
): ValidatedValue<LiabilityWaiverAgreementState> {
    // This check comes before the client's YES, so an empty pending waiver replaces even an agreed
    // client waiver.
    if (pending.liabilityWaiver.hasEmptyResult()) {
        return pending.liabilityWaiver
    }

    if (client.liabilityWaiver.value == LiabilityWaiverAgreementState.YES) {
        return client.liabilityWaiver
    } else {
        return pending.liabilityWaiver
    }
}

/**
 * Builds a new state field by field, with the pending state as the preferred source and the
 * receiver as the fallback. Most fields use preferredOrFallback's default test,
 * preferToOverrideValid. firstName and emailOptIn instead take the pending value whenever hasValue
 * is true. The constructor's cellPhone, zip and birthdate parameters are filled from the
 * mobilePhone, postalCode and birthDate properties. The liability waiver skips preferredOrFallback
 * and goes through selectLiabilityWaiver.
 */
fun SubscriberClientProfileEditorState.mergeWithPending(pending: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
    SubscriberClientProfileEditorState(
        liabilityWaiver = selectLiabilityWaiver(this, pending),
        cellPhone = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::mobilePhone),
        workPhone = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::workPhone),
        homePhone = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::homePhone),
        country = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::country),
        address = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::address),
        city = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::city),
        province = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::province),
        zip = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::postalCode),
        emergencyContactName = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::emergencyContactName),
        emergencyContactRelationship = pending.preferredOrFallback(
            this,
            SubscriberClientProfileEditorState::emergencyContactRelationship
        ),
        emergencyContactPhone = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::emergencyContactPhone),
        emergencyContactEmail = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::emergencyContactEmail),
        middleName = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::middleName),
        gender = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::gender),
        referredBy = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::referredBy),
        emailOptIn = pending.preferredOrFallback(
            fallback = this,
            selector = SubscriberClientProfileEditorState::emailOptIn,
            takePreferredIf = ValidatedValue<*>::hasValue
        ),
        birthdate = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::birthDate),
        firstName = pending.preferredOrFallback(
            fallback = this,
            selector = SubscriberClientProfileEditorState::firstName,
            takePreferredIf = ValidatedValue<*>::hasValue
        ),
        lastName = pending.preferredOrFallback(this, SubscriberClientProfileEditorState::lastName),
    )

// Takes the receiver's value when it passes takePreferredIf, otherwise the fallback's.
private fun <D, T : ValidatedValue<D>> SubscriberClientProfileEditorState.preferredOrFallback(
    fallback: SubscriberClientProfileEditorState,
    selector: (SubscriberClientProfileEditorState) -> T,
    takePreferredIf: (T) -> Boolean = { obj -> obj.preferToOverrideValid() },
): T = selector(this)
    .takeIf(takePreferredIf)
    ?: selector(fallback)

/**
 * Builds the save payload for siteId. Every text field becomes an empty string when its value is
 * null, and the country and province codes and the gender and referral names fall back to empty
 * strings the same way. The identity id, first name, last name and email come from
 * fromConnectUser, with email taken from its username, so the editor's own name fields never reach
 * this payload. isCompany is always false.
 */
fun SubscriberClientProfileEditorState.toProfileUpdate(
    fromConnectUser: UserProfile2,
    siteId: NumericValue
): SubscriberClientProfile {
    val identityUserId = fromConnectUser.identityUserId
    val address = address.value.orEmpty()
    // Unlike the text fields, birthDate and emailOptIn are passed on as their raw values with no
    // orEmpty fallback.
    val birthDate = birthDate.value
    val city = city.value.orEmpty()
    // A null country gives a null code, which orEmpty turns into an empty string.
    val countryCode = country.value?.code.orEmpty()
    val emailOptIn = emailOptIn.value
    val emergencyContactEmail = emergencyContactEmail.value.orEmpty()
    val emergencyContactName = emergencyContactName.value.orEmpty()
    val emergencyContactPhone = emergencyContactPhone.value.orEmpty()
    val emergencyContactRelationship = emergencyContactRelationship.value.orEmpty()
    val firstName = fromConnectUser.firstName
    // Inside this initializer, gender still names the property, because a local val is not in
    // scope in its own initializer. From here on, the local String shadows the property.
    val gender = gender.value?.name.orEmpty()
    val homePhone = homePhone.value.orEmpty()
    // this.gender reaches the property past the shadowing local. Kotlin's nullable String equals
    // returns false for a null name against "male", so an unset gender gives false, while "Male"
    // or "MALE" give true.
    val isMale = this.gender.value?.name.equals("male", ignoreCase = true)
    val lastName = fromConnectUser.lastName
    val hasAgreedToLiabilityWaiver = liabilityWaiver.value.isAgreed()
    val middleName = middleName.value.orEmpty()
    val mobilePhone = mobilePhone.value.orEmpty()
    val postalCode = postalCode.value.orEmpty()
    val referredBy = referredBy.value?.name.orEmpty()
    val state = province.value?.code.orEmpty()
    val workPhone = workPhone.value.orEmpty()
    val email = fromConnectUser.username
    return SubscriberClientProfile(
        identityUserId = identityUserId,
        siteId = siteId,
        addressLine = address,
        birthDate = birthDate,
        city = city,
        countryCode = countryCode,
        email = email,
        emailOptIn = emailOptIn,
        emergencyContactInfoEmail = emergencyContactEmail,
        emergencyContactInfoName = emergencyContactName,
        emergencyContactInfoPhone = emergencyContactPhone,
        emergencyContactInfoRelationship = emergencyContactRelationship,
        firstName = firstName,
        gender = gender,
        homePhone = homePhone,
        isCompany = false,
        isMale = isMale,
        lastName = lastName,
        liabilityRelease = hasAgreedToLiabilityWaiver,
        middleName = middleName,
        mobilePhone = mobilePhone,
        postalCode = postalCode,
        referredBy = referredBy,
        state = state,
        workPhone = workPhone
    )
}

/**
 * Maps the state into display fields for the editor screen. Each field gets a required flag from
 * requiredFields and an error mapper. The default mappers ignore the marker or date error they
 * receive and return one fixed message from params, so a caller must pass its own lambdas to vary
 * messages by error. The date formatter and the allowed birth date range also default from params.
 */
fun SubscriberClientProfileEditorState.toPresentation(
    params: ProfileParam,
    requiredFields: SubscriberProfileRequiredFieldsEntity,
    genderOptions: List<GenderOptionEntity>,
    referralOptions: List<ReferralOption>,
    countryList: List<CountryEntity>,
    stateList: List<Province2>,
    userIdentityInfo: UserIdentityInfo,
    liabilityWaiverEntity: LiabilityWaiverEntity,
    birthDateFormatter: DateTimeFormatter = params.birthDateFormatter,
    minDate: LocalDate = params.minDate,
    maxDate: LocalDate = params.maxDate,
    requiredFieldError: (ProfileEditorValidator.ValidationErrorMarker) -> String = { params.requiredFieldMessage },
    dateErrorMapper: (DateError) -> String = { params.dateErrorMessage },
    countryErrorMapper: (ProfileEditorValidator.ValidationErrorMarker) -> String = { params.countryErrorMessage },
    stateErrorMapper: (ProfileEditorValidator.ValidationErrorMarker) -> String = { params.stateErrorMessage },
): ProfileViewState {
    val gender = gender.optionField(
        requiredFields.gender,
        genderOptions,
        params.emptyOptionLabel,
        requiredFieldError
    )
    val referredBy = referredBy.regionField(
        requiredFields.referredBy,
        referralOptions,
        requiredFieldError
    )
    // Country is always passed as required, whatever requiredFields says.
    val country = country.countryField(
        true,
        countryList,
        countryErrorMapper
    )
    val province = province.provinceField(
        requiredFields.state,
        stateList,
        params.emptyOptionLabel,
        stateErrorMapper
    )
    val birthDate = birthDate.toDatePresentation(
        requiredFields.birthDate,
        birthDateFormatter,
        minDate,
        maxDate,
        requiredFieldError,
        dateErrorMapper
    )
    // The waiver counts as required only when the entity is both required and enabled, so required
    // but disabled gives false.
    val liabilityWaiver = liabilityWaiver.liabilityWaiverField(
        isRequired = liabilityWaiverEntity.required && liabilityWaiverEntity.enabled,
        requiredMessage = requiredFieldError
    )
    // emailOptIn gets no required flag here, only the error mapper.
    val emailOptIn = emailOptIn.toBooleanPresentation(errorMapper = requiredFieldError)
    val mobilePhone = mobilePhone.toTextPresentation(
        required = requiredFields.mobilePhone,
        errorMapper = requiredFieldError
    )
    val workPhone = workPhone.toTextPresentation(
        required = requiredFields.workPhone,
        errorMapper = requiredFieldError
    )
    val homePhone = homePhone.toTextPresentation(
        required = requiredFields.homePhone,
        errorMapper = requiredFieldError
    )
    val address = address.toTextPresentation(
        required = requiredFields.address,
        errorMapper = requiredFieldError
    )
    val city = city.toTextPresentation(
        required = requiredFields.city,
        errorMapper = requiredFieldError
    )
    val postalCode = postalCode.toTextPresentation(
        required = requiredFields.postalCode,
        errorMapper = requiredFieldError
    )
    // One emergencyContact flag governs all four emergency contact fields, and it is also passed
    // on as emergencyContacts below.
    val emergencyContactName = emergencyContactName.toTextPresentation(
        required = requiredFields.emergencyContact,
        errorMapper = requiredFieldError
    )
    val emergencyContactRelationship = emergencyContactRelationship.toTextPresentation(
        required = requiredFields.emergencyContact,
        errorMapper = requiredFieldError
    )
    val emergencyContactPhone = emergencyContactPhone.toTextPresentation(
        required = requiredFields.emergencyContact,
        errorMapper = requiredFieldError
    )
    val emergencyContactEmail = emergencyContactEmail.toTextPresentation(
        required = requiredFields.emergencyContact,
        errorMapper = requiredFieldError
    )
    val middleName = middleName.toTextPresentation(
        required = requiredFields.middleName,
        errorMapper = requiredFieldError
    )
    val emergencyContacts = requiredFields.emergencyContact
    // True when any one of the four personal-detail fields is required; for example, birthDate
    // required on its own makes it true.
    val requiresPersonalDetails =
        requiredFields.birthDate || requiredFields.middleName || requiredFields.gender || requiredFields.referredBy
    // The arguments are positional, so their order must follow the ProfileEditorFields
    // constructor's parameter order.
    val fields = ProfileEditorFields(
        gender,
        referredBy,
        country,
        province,
        birthDate,
        liabilityWaiver,
        emailOptIn,
        mobilePhone,
        workPhone,
        homePhone,
        address,
        city,
        postalCode,
        emergencyContactName,
        emergencyContactRelationship,
        emergencyContactPhone,
        emergencyContactEmail,
        middleName,
        emergencyContacts,
        requiresPersonalDetails
    )
    // Builds the header name card from the identity info, with params supplying the placeholder
    // text for an empty full name and the two colors.
    val client = userIdentityInfo.toNameCard(
        params.emptyFullName,
        params.emptyFullNameColor,
        params.fullNameColor,
    )
    // Both branches carry the same fields and client; only a validationState other than VALID adds
    // the state's errors, wrapped in ValidationResult.Invalid.
    return if (validationState == SubscriberClientProfileEditorState.ValidationState.VALID) {
        ProfileViewState.Ready(
            fields = fields,
            client = client
        )
    } else {
        ProfileViewState.Invalid(
            validationResult = ValidationResult.Invalid(errors),
            fields = fields,
            client = client
        )
    }
}
