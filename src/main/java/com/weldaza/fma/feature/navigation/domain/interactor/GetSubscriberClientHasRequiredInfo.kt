/*
 * Builds a ProfileCheckResult from three checks on the selected subscriber client. The first is
 * whether its editor state passes lenient validation for the current profile type. The second is
 * whether a card on file exists, or is not needed. The third is whether creating profiles is
 * allowed. The checks run one after another in a single suspend call, and the card lookup happens
 * only under the billing condition.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.book.domain.interactor.LocationAvailabilityCheck
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateSubscriberClientProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.model.AsyncFunction
import requiredinfo.RequiredInfoParam
import result.ProfileCheckResult

class GetSubscriberClientHasRequiredInfo(
    private val getSelectedSubscriberClientProfileEditorState: GetSelectedSubscriberClientProfileEditorState,
    private val getIsBillingInfoRequired: LocationAvailabilityCheck,
    private val getClientHasCardOnFile: GetClientHasCardOnFile,
    private val validator: ProfileEditorValidator,
    private val getAllowCreateSubscriberClientProfileSetting: GetAllowCreateSubscriberClientProfileSetting,
    private val getSelectedRelatedIdentityUserId: GetCurrentUserId,
    private val getSelectedUserProfileType: GetProfileType
) : AsyncFunction<RequiredInfoParam, ProfileCheckResult> {

    override suspend fun invoke(param: RequiredInfoParam?): ProfileCheckResult {
        val selectedProfileState = getSelectedSubscriberClientProfileEditorState(param)
        // The editor state for the selected profile is checked in LENIENT mode against the profile
        // type returned by getSelectedUserProfileType.
        val profileEditorValidation = validator.validateProfile(
            selectedProfileState,
            ProfileFieldValidator.ValidationMode.LENIENT,
            getSelectedUserProfileType()
        )

        // Any validation state other than VALID, whatever the reason, makes the profile count as
        // invalid.
        val isSelectedProfileValid =
            profileEditorValidation.validationState == SubscriberClientProfileEditorState.ValidationState.VALID

        // A card on file is only checked for the user's own profile when billing info is required
        val cardOnFile = if (getIsBillingInfoRequired() && getSelectedRelatedIdentityUserId() == null) {
            // The && short-circuits, so the user id is looked up only when billing info is
            // required.
            getClientHasCardOnFile()
        } else {
            // When billing info is not required, or a related identity's id is present, the card
            // requirement counts as already met.
            true
        }

        // The setting is read after the other checks and passed through unchanged as the third
        // result field.
        val shouldAllowCreateProfile = getAllowCreateSubscriberClientProfileSetting.asSuspending()

        // The arguments are positional, so their order must match ProfileCheckResult's
        // constructor: card, validity, create-allowed.
        return ProfileCheckResult(
            cardOnFile,
            isSelectedProfileValid,
            shouldAllowCreateProfile
        )
    }
}
