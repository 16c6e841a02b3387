/*
 * Turns the selected subscriber's profile into editor state. It fetches the profile, returns the
 * request's default state while loading, rethrows a fetch error, and otherwise resolves the user
 * region and the referral and gender options before mapping. The referral and gender lookups match
 * the stored names against fetched option lists. Names that match nothing are kept as fallback
 * options, so the editor still shows them.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.mapping3.findByName
import app.mapping3.toProfileEditorState
import app.model.AsyncFunction
import app.model.GenderOptionEntity
import app.model.ReferralOption
import app.model.SubscriberClientProfile
import profile.ProfileState
import com.weldaza.fma.feature.profile.domain.params.UserRegionParam as UserRegionRequest
import request.ProfileEditorRequest

class GetSelectedSubscriberClientProfileEditorState(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
) : AsyncFunction<ProfileEditorRequest?, SubscriberClientProfileEditorState> {

    override suspend operator fun invoke(
        param: ProfileEditorRequest?
    ): SubscriberClientProfileEditorState {
        // A null param is replaced by a default ProfileEditorRequest, whose values then drive the
        // loading state, the region lookup and the gender options fetch.
        val request = param ?: ProfileEditorRequest()

        val profile = when (val state = getSelectedSubscriberClientProfile()) {
            is ProfileState.Available -> state.profile.clientProfile
            is ProfileState.Error -> throw state.throwable
            ProfileState.Loading -> return request.defaultState()
        }

        val userRegion = getUserRegion(
            UserRegionRequest(
                profile,
                request.regionParam(),
            )
        )
        val referredByOption = profile.getReferredBy()
        val genderOption = profile.getGender(request)

        return profile.toProfileEditorState(
            region = userRegion,
            referredBy = referredByOption,
            gender = genderOption,
        )
    }

    // Falls back to an option built from the stored name when no known referral type matches.
    private suspend fun SubscriberClientProfile.getReferredBy(): ReferralOption? {
        // An empty stored referral name means no referral, and the referral types are not fetched.
        val referredByName = referredBy.takeIf { it.isNotEmpty() } ?: return null
        return getReferralTypes()
            .findByName(referredByName)
            ?: ReferralOption(name = referredByName)
    }

    // Falls back to an inactive option built from the stored name when no known gender option matches.
    private suspend fun SubscriberClientProfile.getGender(
        request: ProfileEditorRequest
    ): GenderOptionEntity? {
        // An empty stored gender returns null before any gender options are fetched.
        val genderName = gender.takeIf { it.isNotEmpty() } ?: return null
        return getGenderOptions
            .invoke(request.genderOptionsParam())
            .findByName(genderName)
            ?: GenderOptionEntity(
                id = 0,
                siteId = 0,
                name = genderName,
                isActive = false,
                isSystem = false,
            )
    }
}
