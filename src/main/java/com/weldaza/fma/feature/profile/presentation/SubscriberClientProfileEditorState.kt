package com.weldaza.fma.feature.profile.presentation

import app.model.CountryEntity
import app.model.GenderOptionEntity
import app.model.Province2
import app.model.ReferralOption
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import java.time.LocalDate

/**
 * The fields of the profile editor, each with its validation state.
 */
data class SubscriberClientProfileEditorState(
    val liabilityWaiver: ValidatedValue<LiabilityWaiverAgreementState>,
    val cellPhone: ValidatedValue<String>,
    val workPhone: ValidatedValue<String>,
    val homePhone: ValidatedValue<String>,
    val country: ValidatedValue<CountryEntity>,
    val address: ValidatedValue<String>,
    val city: ValidatedValue<String>,
    val province: ValidatedValue<Province2?>,
    val zip: ValidatedValue<String>,
    val emergencyContactName: ValidatedValue<String>,
    val emergencyContactRelationship: ValidatedValue<String>,
    val emergencyContactPhone: ValidatedValue<String>,
    val emergencyContactEmail: ValidatedValue<String>,
    val birthdate: ValidatedValue<LocalDate>,
    val gender: ValidatedValue<GenderOptionEntity?>,
    val referredBy: ValidatedValue<ReferralOption?>,
    val firstName: ValidatedValue<String>,
    val middleName: ValidatedValue<String>,
    val lastName: ValidatedValue<String>,
    val emailOptIn: ValidatedValue<Boolean>
)
