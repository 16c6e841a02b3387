/*
 * Seeds the profile editor state from a saved subscriber profile, wrapping each starting value as
 * ValidatedValue.Original.
 */
package app.mapping3

import app.model.GenderOptionEntity
import app.model.ReferralOption
import app.model.SubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.domain.validate
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue

/**
 * Country, province, gender and referral come from the arguments rather than the profile;
 * liability release is the only field passed through validate() first.
 */
fun SubscriberClientProfile.toProfileEditorState(
    region: UserRegion,
    referredBy: ReferralOption?,
    gender: GenderOptionEntity?
): SubscriberClientProfileEditorState {
    // Values are positional, so their order must match the editor state constructor's parameters;
    // moving one can silently swap fields of the same type, such as the three phone numbers.
    return SubscriberClientProfileEditorState(
        ValidatedValue.Original(liabilityRelease.validate()),
        ValidatedValue.Original(mobilePhone),
        ValidatedValue.Original(workPhone),
        ValidatedValue.Original(homePhone),
        ValidatedValue.Original(region.country),
        ValidatedValue.Original(addressLine),
        ValidatedValue.Original(city),
        ValidatedValue.Original(region.province),
        ValidatedValue.Original(postalCode),
        ValidatedValue.Original(emergencyContactInfoName),
        ValidatedValue.Original(emergencyContactInfoRelationship),
        ValidatedValue.Original(emergencyContactInfoPhone),
        ValidatedValue.Original(emergencyContactInfoEmail),
        ValidatedValue.Original(birthDate),
        ValidatedValue.Original(gender),
        ValidatedValue.Original(referredBy),
        ValidatedValue.Original(firstName),
        ValidatedValue.Original(middleName),
        ValidatedValue.Original(lastName),
        ValidatedValue.Original(emailOptIn)
    )
}
