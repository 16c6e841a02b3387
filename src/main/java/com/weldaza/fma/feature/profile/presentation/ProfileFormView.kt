/*
 * Holds one immutable snapshot of every field state the profile form renders: option pickers
 * backed by CachedResult, a date field, the liability waiver, an email opt-in toggle and plain
 * text fields. Two flags decide whether the emergency-contact group and the additional-info header
 * appear. As a data class, an updated form is made with copy and compared by value.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import app.model.CountryEntity
import app.model.GenderOptionEntity
import model.ProvinceEntity
import app.model.ReferralOption

data class ProfileFormView(
    val genderView: CachedResult<GenderOptionEntity>,
    val referralView: CachedResult<ReferralOption>,
    val countryView: CachedResult<CountryEntity>,
    val provinceView: CachedResult<ProvinceEntity>,
    val birthDateView: DateFieldView,
    val liabilityWaiverView: LiabilityWaiverFieldView<LiabilityWaiverAgreementState, Boolean>,
    val emailOptInView: BooleanFieldView,
    val cellPhoneView: TextFieldView,
    val workPhoneView: TextFieldView,
    val homePhoneView: TextFieldView,
    val addressView: TextFieldView,
    val cityView: TextFieldView,
    val postalCodeView: TextFieldView,
    val emergencyContactName: TextFieldView,
    val emergencyContactRelationshipView: TextFieldView,
    val emergencyContactPhoneView: TextFieldView,
    val emergencyContactEmailView: TextFieldView,
    val middleNameView: TextFieldView,
    val emergencyContactGroupVisible: Boolean,
    val additionalInfoHeaderVisible: Boolean,
)
