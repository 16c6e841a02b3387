/*
 * Backs the screen for editing a subscriber client's profile. Profile view states from
 * GetEditSubscriberClientProfileView are copied into one StateFlow, which the UI reads as
 * LiveData. Each field edit becomes an Update intention that carries a transform of
 * SubscriberClientProfileEditorState and is sent to SubmitPendingProfileChangeIntention.
 * initialize must run first, because loading needs the stored param. publishUpdates sends a
 * Publish intention, waits on its CompletableDeferred, logs analytics around the outcome and hands
 * the result to the caller; onCleared resets the submitter.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import analytics2.Analytics
import analytics.Screen
import analytics.Source
import analytics2.UserSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import params.ProfileParam
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.ProfileDetails
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfileUri
import com.weldaza.fma.feature.profile.domain.interactor.GetEditSubscriberClientProfileView
import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.analytics.event.ActionNames
import app.analytics.event.StatusNames
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import app.model.CountryEntity
import app.model.GenderOptionEntity
import app.model.Province2
import app.model.ReferralOption
import com.weldaza.fma.feature.profile.domain.ProfileIntention as PendingChange
import java.time.LocalDate

/**
 * getEditConnectUserProfileUri is not kept as a field; it is called once, during construction, to
 * fill profileUri.
 */
internal class EditSubscriberClientProfileViewModel(
    getEditConnectUserProfileUri: GetConnectUserProfileUri,
    private val submitPendingProfileChangeIntention: SubmitPendingProfileChangeIntention,
    private val refreshToken: RefreshAccessToken,
    private val getEditSubscriberClientProfileView: GetEditSubscriberClientProfileView
) : ViewModel() {
    /*
     * Set by initialize; the profile is not loaded until then.
     */
    private var params: ProfileParam? = null

    /**
     * Holds the collection of the current profile stream so a reload can cancel it before starting
     * another.
     */
    private var profileJob: Job? = null

    /**
     * Stays IdleState until the profile stream emits its first state.
     */
    private val editorState: MutableStateFlow<ProfileViewState> = MutableStateFlow(ProfileViewState.IdleState)
    /**
     * Built once so every read of profileState returns the same LiveData instance rather than a
     * fresh asLiveData wrapper.
     */
    private val editorStateLive: LiveData<ProfileViewState> = editorState.asLiveData()
    val profileUri: Uri = getEditConnectUserProfileUri()
    /**
     * Built by wrapping editorState, so it is fed by the same flow that profileState exposes.
     */
    val provinceOptions: LiveData<List<AutoCompleteAdapter.Item<Province2>>> =
        EditSubscriberClientProfileViewModelSpecialInlinedMapClosure(editorState).asLiveData()

    val profileState: LiveData<ProfileViewState>
        get() = editorStateLive

    private fun launchProfileView(param: ProfileParam) {
        // Cancelling first leaves only one collector writing editorState; without it, repeated
        // loadProfile calls would leave older streams overwriting newer state.
        profileJob?.cancel()
        profileJob = getEditSubscriberClientProfileView
            .invoke(param)
            .onEach {
                // Each emission replaces the whole view state; nothing is merged with the previous
                // value.
                editorState.value = it
            }
            .launchIn(viewModelScope)
    }

    /**
     * Safe to call on every view creation, since the null check keeps a recreated screen from
     * restarting the stream.
     */
    fun initialize(param: ProfileParam) {
        /*
         * Only the first call stores the param and starts the profile stream;
         * later calls are ignored.
         */
        if (params == null) {
            params = param
            loadProfile()
        }
    }

    private fun addPendingChange(
        updater: SubscriberClientProfileEditorState.() -> SubscriberClientProfileEditorState
    ) {
        // Each edit is sent in its own coroutine, so the setters return at once without waiting
        // for the submitter.
        viewModelScope.launch {
            try {
                submitPendingProfileChangeIntention(PendingChange.Update(updater))
            } catch (ex: Throwable) {
                // A failed submit is only logged; the edit is dropped and the UI receives no error
                // state.
                Logger.error(ex, "Error sending message to pendingChangesActor")
            }
        }
    }

    fun setPendingAddress(value: String?) {
        // Every setter follows this pattern: the value is captured in an updater that
        // addPendingChange wraps in PendingChange.Update.
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingAddressClosure(value))
    }

    fun setPendingBirthDate(value: LocalDate) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingBirthDateClosure(value))
    }

    fun setPendingCellPhone(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingCellPhoneClosure(value))
    }

    fun setPendingCity(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingCityClosure(value))
    }

    fun setPendingCountry(value: CountryEntity?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingCountryClosure(value))
    }

    fun setPendingEmailOptIn(value: Boolean) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingEmailOptInClosure(value))
    }

    fun setPendingEmergencyEmail(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingEmergencyEmailClosure(value))
    }

    fun setPendingEmergencyName(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingEmergencyNameClosure(value))
    }

    fun setPendingEmergencyPhone(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingEmergencyPhoneClosure(value))
    }

    fun setPendingEmergencyRelationship(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingEmergencyRelationshipClosure(value))
    }

    fun setPendingFirstName(firstName: String) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingFirstNameClosure(firstName))
    }

    fun setPendingGender(value: GenderOptionEntity?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingGenderClosure(value))
    }

    fun setPendingHomePhone(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingHomePhoneClosure(value))
    }

    fun setPendingLastName(lastName: String) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingLastNameClosure(lastName))
    }

    fun setPendingLiabilityWaiverAgreement(value: LiabilityWaiverAgreementState) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingLiabilityWaiverAgreementClosure(value))
    }

    fun setPendingMiddleName(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingMiddleNameClosure(value))
    }

    fun setPendingProvince(value: Province2?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingProvinceClosure(value))
    }

    fun setPendingReferralType(value: ReferralOption?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingReferralTypeClosure(value))
    }

    fun setPendingWorkPhone(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingWorkPhoneClosure(value))
    }

    fun setPendingZip(value: String?) {
        addPendingChange(EditSubscriberClientProfileViewModelSetPendingZipClosure(value))
    }

    /**
     * Sends a Validate intention with the same fire-and-forget error handling as addPendingChange.
     */
    fun validatePendingChanges() {
        viewModelScope.launch {
            try {
                submitPendingProfileChangeIntention(PendingChange.Validate)
            } catch (ex: Throwable) {
                Logger.error(ex, "Error sending message to pendingChangesActor")
            }
        }
    }

    fun loadProfile() {
        // Does nothing before initialize has stored a param; after that, each call restarts the
        // stream through launchProfileView.
        params?.let { launchProfileView(it) }
    }

    private fun sendStatusMessage(status: String) {
        Analytics.logEvent(
            Screen.editProfile(),
            UserSession.user,
            Source.profile(),
            ActionNames.edit,
            status
        )
    }

    /**
     * The action runs inside viewModelScope after the publish settles, so it is never called if
     * the ViewModel is cleared before the deferred completes.
     */
    fun publishUpdates(action: (Result2<ProfileDetails>) -> Unit) {
        viewModelScope.launch {
            sendStatusMessage(StatusNames.started)
            // The submitter receives this deferred inside the Publish intention; this coroutine
            // suspends until that deferred is completed.
            val completer = CompletableDeferred<ProfileDetails>()
            submitPendingProfileChangeIntention(PendingChange.Publish(completer))
            // Wrapping the await turns its outcome into a Result2, which the when below splits
            // into Failure and Success.
            val res = SuspendComposeResult {
                completer.await()
            }
            when (res) {
                is Result2.Failure -> {
                    sendStatusMessage(StatusNames.failed)
                }
                is Result2.Success -> {
                    sendStatusMessage(StatusNames.completed)
                }
            }
            // The caller receives the result whether it failed or succeeded, after the matching
            // analytics status has been logged.
            action(res)
        }
    }

    fun reloadIdentity() {
        viewModelScope.launch {
            // The refresh result is not checked here.
            refreshToken()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared; resetting the shared submitter keeps pending changes from
        // this screen out of the next editor session.
        submitPendingProfileChangeIntention.reset()
    }
}
