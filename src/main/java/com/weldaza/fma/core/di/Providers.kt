/*
 * Assembles ProfileEditorValidator from one validator per field. Most text fields use
 * StringPresenceValidator with GetRequiredSubscriberProfileFields and a field-specific selector
 * object. Country, state, gender, referral, waiver and email get dedicated validators backed by
 * their repositories or interactors. The two birth-date validators share one earliest date and
 * differ only in their latest date and selector.
 */
package com.weldaza.fma.core.di

import android.util.Patterns
import app.favorites.GeoRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.DateValidator
import com.weldaza.fma.feature.profile.presentation.GenderValidator
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.ReferralTypeValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.StringPresenceValidator
import java.time.LocalDate

/** Builds the profile editor's validator: which check each field gets and when the studio requires it. */
internal object Providers {
    /**
     * Shared lower bound for both birth-date validators; as a val in an object it is created once,
     * on first use of Providers.
     */
    private val earliestBirthDate = LocalDate.of(1900, 1, 1)

    /**
     * Named arguments map each field to its validator, so a new ProfileEditorValidator field needs
     * a matching entry here. The emergency contact email is checked against Android's
     * Patterns.EMAIL_ADDRESS recompiled as a Kotlin Regex, and email opt-in gets
     * DefaultProfileFieldValidator with no required-field lookup. The custodian's latest date is
     * exactly 18 years before the day the validator is built.
     */
    fun provideProfileEditorValidator(
        getRequiredFields: GetRequiredSubscriberProfileFields,
        getLiabilityWaiver: GetLiabilityWaiver,
        geoRepository: GeoRepository,
        getGenderOptions: GetGenderOptions,
        getReferralTypes: GetReferralTypes,
    ) = ProfileEditorValidator(
        liabilityWaiverValidator = LiabilityWaiverValidator(getLiabilityWaiver),
        cellPhoneValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure),
        workPhoneValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure2),
        homePhoneValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure3),
        countryValidator = CountryValidator(geoRepository),
        addressValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure4),
        cityValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure5),
        stateValidator = ProvinceValidator(getRequiredFields, geoRepository),
        zipValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure6),
        emergencyContactNameValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure7),
        emergencyContactRelationshipValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure8),
        emergencyContactPhoneValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure9),
        emergencyContactEmailValidator = RegexValidator(
            getRequiredFields,
            Regex(Patterns.EMAIL_ADDRESS.pattern()),
            ProvidersProvideProfileEditorValidatorClosure10
        ),
        genderValidator = GenderValidator(getRequiredFields, getGenderOptions),
        referredByValidator = ReferralTypeValidator(getRequiredFields, getReferralTypes),
        firstNameValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure11),
        middleNameValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure12),
        lastNameValidator = StringPresenceValidator(getRequiredFields, ProvidersProvideProfileEditorValidatorClosure13),
        emailOptInValidator = ProfileFieldValidator.DefaultProfileFieldValidator(),
        custodianBirthdateValidator = getCustodianBirthDateValidator(getRequiredFields),
        dependentBirthdateValidator = getDependentBirthDateValidator(getRequiredFields),
    )

    /** The account holder must be of age. */
    fun getCustodianBirthDateValidator(getRequiredFields: GetRequiredSubscriberProfileFields) = DateValidator(
        getRequiredFields,
        earliestBirthDate,
        LocalDate.now().minusYears(18),
        ProvidersGetCustodianBirthDateValidatorClosure
    )

    /**
     * The latest date is today, read from the system clock in the default time zone when the
     * validator is built, so a validator kept past midnight still uses the build day as its bound.
     */
    fun getDependentBirthDateValidator(getRequiredFields: GetRequiredSubscriberProfileFields) = DateValidator(
        getRequiredFields,
        earliestBirthDate,
        LocalDate.now(),
        ProvidersGetDependentBirthDateValidatorClosure
    )
}
