/*
 * Editor edits as function objects. Each class captures one new value. When invoked with the
 * editor state, it returns state.copy with exactly one field replaced by
 * ValidatedValue.Pending(value), and every other field stays as it was. Nothing is validated here;
 * the Pending wrapper only marks the value as still awaiting a check. Because each one maps state
 * to state, several can be applied in turn, and applying the same one twice gives the same result
 * as applying it once. The captured value's type decides what can be pending: nullable strings
 * allow a cleared field, while first name, last name, birth date, email opt-in and waiver always
 * carry a value.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import java.time.LocalDate

// The edits of the profile editor's plain fields: each sets its field as pending.

internal class EditSubscriberClientProfileViewModelSetPendingAddressClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * A null address is kept as Pending(null), so clearing the field is recorded as an edit like
     * any other text.
     */
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(address = ValidatedValue.Pending(value))
}

/**
 * Takes a non-null LocalDate, so this edit can change the birth date but never clear it.
 */
internal class EditSubscriberClientProfileViewModelSetPendingBirthDateClosure(
    private val value: LocalDate,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * The state's field is spelled birthdate; the captured date goes there unchanged, with no
     * range or age check at this point.
     */
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(birthdate = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingCellPhoneClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * Cell, home and work phone each have their own closure and field; a change to one leaves the
     * other two numbers untouched.
     */
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(cellPhone = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingCityClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(city = ValidatedValue.Pending(value))
}

/**
 * The opt-in is a plain Boolean, so the pending value is always true or false, never absent.
 */
internal class EditSubscriberClientProfileViewModelSetPendingEmailOptInClosure(
    private val value: Boolean,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(emailOptIn = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingEmergencyEmailClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * The emergency contact's email, name, phone and relationship are four separate fields; each
     * closure replaces only its own, so a partly filled contact stays partly filled.
     */
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(emergencyContactEmail = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingEmergencyNameClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(emergencyContactName = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingEmergencyPhoneClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(emergencyContactPhone = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingEmergencyRelationshipClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(emergencyContactRelationship = ValidatedValue.Pending(value))
}

/**
 * First and last name take a non-null String, unlike the middle name, which may be null.
 */
internal class EditSubscriberClientProfileViewModelSetPendingFirstNameClosure(
    private val value: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(firstName = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingHomePhoneClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(homePhone = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingLastNameClosure(
    private val value: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(lastName = ValidatedValue.Pending(value))
}

/**
 * The waiver's whole agreement state is replaced as one value, not merged with the previous one.
 */
internal class EditSubscriberClientProfileViewModelSetPendingLiabilityWaiverAgreementClosure(
    private val value: LiabilityWaiverAgreementState,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(liabilityWaiver = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingMiddleNameClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(middleName = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingWorkPhoneClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(workPhone = ValidatedValue.Pending(value))
}

internal class EditSubscriberClientProfileViewModelSetPendingZipClosure(
    private val value: String?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * Zip and city are separate edits, so a new zip does not clear or change the pending city.
     */
    override fun invoke(state: SubscriberClientProfileEditorState) = state.copy(zip = ValidatedValue.Pending(value))
}
