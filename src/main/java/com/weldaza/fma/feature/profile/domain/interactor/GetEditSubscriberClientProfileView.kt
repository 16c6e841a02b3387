/*
 * Builds the subscriber client profile-editing screen as a flow of ProfileViewState, restarted for
 * each selected user identity. For each run, five lookups (countries, required fields, liability
 * waiver, gender options and referral options) are loaded concurrently into a ProfileFormData. The
 * selected profile state then picks the output: an editor merged with pending changes, a name
 * card, an initial creation editor, or a phone contact state. Both editor paths observe pending
 * profile updates and remap on each new value.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.PhoneInfo
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import com.weldaza.fma.feature.profile.presentation.mapper.toNameCard
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import app.mapping3.findByName
import app.mapping3.findByNameOrDefault
import app.mapping3.toProfileEditorState
import app.model.CountryEntity
import app.model.FlowUseCase
import app.model.GenderOptionEntity
import app.model.LiabilityWaiverEntity
import app.model.Province2
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity
import profile.AllowCreateSubscriberClientProfileResult
import profile.ProfileState
import app.param.GetProvincesParam
import app.params.GetGenderOptionsParam
import com.weldaza.fma.feature.profile.domain.params.UserRegionParam
import params.ProfileParam

/**
 * Holds only use-case dependencies as vals and keeps no mutable state of its own; all output is
 * produced by the flows it builds.
 */
class GetEditSubscriberClientProfileView(
    internal val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    internal val getRequiredFields: GetRequiredSubscriberProfileFields,
    internal val getCountries: GetCountries,
    private val getProvinces: GetProvinces,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    internal val getLiabilityWaiver: GetLiabilityWaiver,
    internal val getGymSettings: GetGymSettings,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
    private val getPendingSubscriberClientProfileUpdate: GetSubscriberClientProfilePendingUpdate,
    internal val getAllowCreateSubscriberClientProfileSetting: GetAllowCreateSubscriberClientProfileSetting,
) : FlowUseCase<ProfileParam, ProfileViewState> {

    /**
     * A null param throws IllegalStateException as soon as invoke is called, before any flow
     * exists. transformLatest cancels the work for an identity when a newer one arrives.
     * Exceptions raised upstream, including in that transform, reach the catch handler built with
     * param. The onStart block runs before the first identity is handled.
     */
    override operator fun invoke(param: ProfileParam?): Flow<ProfileViewState> {
        return param?.let {
            getSelectedUserIdentityInfo.asFlow()
                .transformLatest(GetEditSubscriberClientProfileViewClosure(this, param))
                .catch(GetEditSubscriberClientProfileViewInvokeClosure1x2(param))
                .onStart(GetEditSubscriberClientProfileViewInvokeClosure1x3())
        } ?: throw IllegalStateException("GetProfileEditViewParam is required")
    }

    /**
     * Returns a cold flow, so nothing is fetched until it is collected. Form data is loaded before
     * the profile state is checked. Every branch, including the name-card and phone branches,
     * therefore waits for all five lookups, and a failure in any of them fails this flow.
     */
    internal suspend fun getProfileViewForLoggedInUser(
        param: ProfileParam,
        allowEdit: Boolean,
        identity: UserIdentityInfo,
        siteSettings: AllowCreateSubscriberClientProfileResult,
    ): Flow<ProfileViewState> {
        return flow {
            val profileFormData = fetchProfileFormData(param)
            // Available plus allowEdit gives the merged editor. Available without edit rights
            // emits a single name card coloured from param. Loading goes to the creation editor
            // only when site settings allow creating a profile. Error rethrows its throwable
            // inside the flow.
            when (val profile = getSelectedSubscriberClientProfile()) {
                is ProfileState.Available -> {
                    if (allowEdit) {
                        emitAll(getMergedProfileView(profile, param, profileFormData, identity))
                    } else {
                        emit(
                            ProfileViewState.Client(
                                identity.toNameCard(
                                    param.emptyFullName,
                                    param.emptyFullNameColor,
                                    param.fullNameColor
                                )
                            )
                        )
                    }
                }

                is ProfileState.Loading ->
                    if (siteSettings.allowCreateSubscriberClientProfile) {
                        emitAll(getInitialProfileView(param, profileFormData, identity))
                    } else {
                        // Both numbers must be non-null to build PhoneInfo.Available. For example,
                        // a raw number with a null display number yields PhoneInfo.Unavailable.
                        val phoneNumber = siteSettings.rawPhoneNumber
                        val displayPhone = siteSettings.displayPhoneNumber
                        emit(
                            ProfileViewState.Phone(
                                if (phoneNumber != null && displayPhone != null) {
                                    PhoneInfo.Available(
                                        phoneNumber,
                                        displayPhone
                                    )
                                } else {
                                    PhoneInfo.Unavailable
                                }
                            )
                        )
                    }
                is ProfileState.Error ->
                    throw profile.throwable
            }
        }
    }

    /**
     * Each pending-update value triggers a fresh mapClientProfile of the stored profile, and the
     * pending changes are merged on top. mapLatest cancels a mapping still suspended, for instance
     * in getUserRegion, when a newer pending value arrives. The result wraps mergedStates together
     * with param, form data, this instance and identity.
     */
    internal fun getMergedProfileView(
        profile: ProfileState.Available,
        param: ProfileParam,
        profileFormData: ProfileFormData,
        identity: UserIdentityInfo,
    ): Flow<ProfileViewState> {
        val mergedStates = getPendingSubscriberClientProfileUpdate().mapLatest { pending ->
            mapClientProfile(
                profile = profile,
                param = param,
                referralOptions = profileFormData.referralOptions,
                genderOptions = profileFormData.genderOptions,
            ).mergeWithPending(pending)
        }
        return GetEditSubscriberClientProfileViewGetMergedProfileViewInlinedMapClosure(
            mergedStates,
            param,
            profileFormData,
            this,
            identity
        )
    }

    /**
     * Region comes from the stored entity and param.locale. The referral and gender options are
     * looked up by name in the lists from ProfileFormData. Those lists can be empty when the field
     * is not required.
     */
    internal suspend fun mapClientProfile(
        profile: ProfileState.Available,
        param: ProfileParam,
        referralOptions: List<ReferralOption>,
        genderOptions: List<GenderOptionEntity>,
    ): SubscriberClientProfileEditorState {
        val entity = profile.profile.entity
        val uiRegion = getUserRegion(
            UserRegionParam(
                subscriberClientProfile = entity,
                locale = param.locale,
            )
        )
        // Unlike the gender lookup below, this uses findByName rather than the OrDefault variant,
        // so its result depends only on what matches entity.referredBy.
        val referralOption =
            referralOptions.findByName(entity.referredBy)
        // Look up the option by the profile's gender
        val genderOption = genderOptions.findByNameOrDefault(entity.gender)
        return entity.toProfileEditorState(
            region = uiRegion,
            referredBy = referralOption,
            gender = genderOption
        )
    }

    /**
     * Mirrors getMergedProfileView but has no stored profile to map. Each pending-update value is
     * turned into a state by a closure built from identity alone.
     */
    internal fun getInitialProfileView(
        param: ProfileParam,
        profileFormData: ProfileFormData,
        identity: UserIdentityInfo,
    ): Flow<ProfileViewState> {
        val initialStates = getPendingSubscriberClientProfileUpdate()
            .mapLatest(GetEditSubscriberClientProfileViewGetInitialProfileViewClosure(identity))
        return GetEditSubscriberClientProfileViewGetInitialProfileViewInlinedMapClosure(
            initialStates,
            param,
            profileFormData,
            this,
            identity
        )
    }

    /**
     * Lookup data loaded together once per run of getProfileViewForLoggedInUser and passed
     * unchanged to whichever editor path is taken.
     */
    internal data class ProfileFormData(
        val requiredFields: SubscriberProfileRequiredFieldsEntity,
        val liabilityWaiver: LiabilityWaiverEntity,
        val countries: List<CountryEntity>,
        val genderOptions: List<GenderOptionEntity>,
        val referralOptions: List<ReferralOption>,
    )

    /**
     * All five loads start before any await, so the total wait is roughly the slowest load rather
     * than the sum. The gated loads receive the requiredFieldsAsync deferred itself, so they can
     * wait on it while the independent loads continue. If any child fails, coroutineScope cancels
     * the others and rethrows.
     */
    internal suspend fun fetchProfileFormData(param: ProfileParam): ProfileFormData = coroutineScope {
        val countriesAsync          = async(block = GetEditSubscriberClientProfileViewFetchProfileFormDataCountriesAsyncClosure2x1(this@GetEditSubscriberClientProfileView))                                             // independent
        val requiredFieldsAsync     = async(block = GetEditSubscriberClientProfileViewFetchProfileFormDataRequiredFieldsAsyncClosure2x1(this@GetEditSubscriberClientProfileView))                                        // gates gender and referral options
        val liabilityWaiverAsync    = async(block = GetEditSubscriberClientProfileViewFetchProfileFormDataLiabilityWaiverAsyncClosure2x1(this@GetEditSubscriberClientProfileView))
        val genderOptionsAsync      = async(block = GetEditSubscriberClientProfileViewFetchProfileFormDataGenderOptionsAsyncClosure2x1(this@GetEditSubscriberClientProfileView, requiredFieldsAsync, param)) // gated
        val referralOptionsAsync    = async(block = GetEditSubscriberClientProfileViewFetchProfileFormDataReferralOptionsAsyncClosure2x1(this@GetEditSubscriberClientProfileView, requiredFieldsAsync))      // gated
        return@coroutineScope ProfileFormData(
            requiredFields   = requiredFieldsAsync.await(),
            liabilityWaiver = liabilityWaiverAsync.await(),
            countries       = countriesAsync.await(),
            genderOptions    = genderOptionsAsync.await(),
            referralOptions  = referralOptionsAsync.await(),
        )
    }

    /**
     * Calls getGenderOptions with a default GetGenderOptionsParam only when requiredFields.gender
     * is true. When it is false, the result is emptyList and no request is made.
     */
    internal suspend fun fetchGenderOptions(
        requiredFields: SubscriberProfileRequiredFieldsEntity,
        param: ProfileParam,
    ): List<GenderOptionEntity> =
        if (requiredFields.gender) getGenderOptions(GetGenderOptionsParam()) else emptyList()

    /**
     * Same gating as gender: getReferralTypes runs only when requiredFields.referredBy is true,
     * otherwise the result is an empty list.
     */
    internal suspend fun fetchReferralOptions(
        requiredFields: SubscriberProfileRequiredFieldsEntity,
    ): List<ReferralOption> =
        if (requiredFields.referredBy) getReferralTypes() else emptyList()

    /**
     * Needs both conditions: a required state field and a selected country. A null country returns
     * an empty list even when state is required, so fetchProvinces is never called without a
     * country.
     */
    internal suspend fun getStates(
        selectedCountry: CountryEntity?,
        requiredFields: SubscriberProfileRequiredFieldsEntity,
    ): List<Province2> =
        if (requiredFields.state && selectedCountry != null)
            getProvinces.fetchProvinces(GetProvincesParam(selectedCountry))
        else emptyList()
}
