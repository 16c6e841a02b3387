/*
 * Keeps the family-account user list for the UI. When the login status flow reports authenticated,
 * it merges the primary profile, the related users and the stored selected identity into one list
 * of FamilyAccountEvent with the matching account flagged. Any other status cancels that work and
 * empties the lists. selectedUser, otherUser, hasRelatedUsersLive and selectedUserFirstName are
 * all derived from these lists, while errors and switch prompts go out as one-shot events.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetRelatedUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo.RelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mapping.profile.toAccountItem
import model.UserProfile
import params.ConnectUserProfileRequest
import params.LoginStatusRequest

class UserViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getPrimaryConnectUserProfile: GetPrimaryConnectUserProfile,
    private val getConnectUserProfile: GetConnectUserProfile,
    private val setSelectedConnectUserProfile: SetSelectedConnectUserProfile,
    private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo,
    private val getSelectedRelatedUserIdentityInfo: GetCurrentIdentityInfo,
    internal val setSelectedRelatedUserIdentityInfo: SetRelatedUserId,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo
) : ViewModel() {

    /**
     * Written inside the first combine each time both of its sources emit, and set to an empty
     * list by clearUsers.
     */
    internal val relatedUsers = MutableLiveData<List<RelatedUserIdentityInfo>>()
    val hasRelatedUsersLive: LiveData<Boolean>
        get() = _hasRelatedUsers
    /**
     * True only for a non-null, non-empty list, so an empty related-user list hides the selected
     * first name.
     */
    private val _hasRelatedUsers = relatedUsers.map(HasUsersMapper::apply)

    /**
     * Keeps getAllUsers from starting a second fetch. It is cleared by the primary-profile catch,
     * after the first merged emission, or by clearUsers.
     */
    internal var isFetchingUsers = false
    internal val allUsers = MutableLiveData<List<FamilyAccountEvent>>()

    val allUsersLive: LiveData<List<FamilyAccountEvent>> get() = allUsers

    /**
     * Gives the flagged entry, or the first entry if none is flagged, or null for an empty list.
     */
    val selectedUser: LiveData<FamilyAccountEvent?> =
        allUsersLive.map(SelectedUserMapper::apply)

    /**
     * Gives the first unflagged entry, so [A selected, B, C] gives B.
     */
    val otherUser: LiveData<FamilyAccountEvent?> =
        allUsersLive.map(OtherUserMapper::apply)

    private var fetchJob: Job? = null

    val selectedUserFirstName: MediatorLiveData<String?> = MediatorLiveData()
    val switchPromptLive: LiveData<Boolean>
        get() = _switchPromptLive
    private val _switchPromptLive = SingleLiveEvent<Boolean>()
    val errors: LiveData<Throwable>
        get() = _errors
    internal val _errors = SingleLiveEvent<Throwable>()

    val loginStatus: Flow<LoginStatus>
        get() = getUserLoginStatus.observeLoginStatus()

    val isLoggedIn: Boolean
        get() = getUserLoginStatus.isAuthenticated()

    init {
        // update first name based on the set of related users and whether anything has been selected
        // i.e. we only want to show the name of the current user if there are actually related users
        var isThereAnyRelatedUser = false
        // This local shadows the property, so inside the lambdas the bare name is this cached name
        // and this.selectedUserFirstName is the mediator. Both sources recompute from the two
        // locals, so their order does not matter. If the selected user arrives first, the name
        // stays null until related users exist.
        var selectedUserFirstName: String? = null

        this.selectedUserFirstName.addSource(_hasRelatedUsers) { hasRelatedUsers ->
            isThereAnyRelatedUser = hasRelatedUsers
            this.selectedUserFirstName.value = if (isThereAnyRelatedUser) {
                selectedUserFirstName
            } else {
                null
            }
        }
        this.selectedUserFirstName.addSource(selectedUser) { selectedUser ->
            selectedUserFirstName = selectedUser?.firstName
            this.selectedUserFirstName.value = if (isThereAnyRelatedUser) {
                selectedUserFirstName
            } else {
                null
            }
        }

        // update relatedUsers list based on login status
        loginStatus
            .onEach { if (it == LoginStatus.AUTHENTICATED) getAllUsers() else clearUsers() }
            .launchIn(viewModelScope)
    }

    val selectedUserId: IdentityUserId?
        get() = getSelectedUserIdentityInfo()?.userId

    /**
     * Cancelling the job and resetting the flag lets a later AUTHENTICATED status start a fresh
     * fetch.
     */
    internal fun clearUsers() {
        fetchJob?.cancel()
        isFetchingUsers = false
        relatedUsers.value = emptyList()
        allUsers.value = emptyList()
    }

    internal fun getAllUsers() {
        if (!isFetchingUsers) {
            isFetchingUsers = true
            fetchJob?.cancel()
            // An error from the primary profile is posted only while logged in. The flag is then
            // reset so refreshUsers can retry, and without a profile the combines below emit
            // nothing, so allUsers keeps its last value.
            fetchJob = getPrimaryConnectUserProfile(LoginStatusRequest(true))
                .catch {
                    if (isLoggedIn) {
                        _errors.value = it
                    }
                    isFetchingUsers = false
                }
                .combine(
                    getRelatedUserIdentityInfo.asFlow()
                        .catch(UserViewModelGetAllUsersClosure2())
                ) { profile: UserProfile, relatedUserList: List<RelatedUserIdentityInfo> ->
                    relatedUsers.value = relatedUserList
                    // The primary profile always comes first, so the list is never empty and
                    // list[0] below is the primary account.
                    buildList {
                        add(profile.toAccountItem())
                        addAll(relatedUserList.map { it.toAccountItem() })
                    }
                }
                .combine(
                    getSelectedRelatedUserIdentityInfo.observeIdentityInfo()
                        .catch(UserViewModelGetAllUsersClosure4())
                ) { list, relatedUser ->
                    // mark the stored related user as selected, falling back to the first account
                    val selectedUserId = list
                        .find { it.userId == relatedUser?.userId }
                        ?.userId
                        ?: list[0].userId
                    // With [P, R1, R2] and a stored R2, only R2 is flagged. A null or unknown
                    // stored id flags P instead.
                    allUsers.value = list.map { it.copy(isSelected = (it.userId == selectedUserId)) }

                    // The flag is cleared after the first emission, but collection goes on, so
                    // later emissions from any source rebuild allUsers until the job is cancelled.
                    isFetchingUsers = false
                }
                .launchIn(viewModelScope)
        }
    }


    /**
     * Does nothing while a fetch is still in progress.
     */
    fun refreshUsers() {
        getAllUsers()
    }

    fun requestSwitchPrompt() {
        _switchPromptLive.value = true
    }

    fun selectUser(userId: IdentityUserId?) {
        // Launched in viewModelScope, so the selection work is cancelled together with the
        // ViewModel.
        viewModelScope.launch(block = UserViewModelSelectUserClosure(userId, this))
    }

    /**
     * A null userId skips loading and passes null on. The explicit this. is needed to reach the
     * property, since this function has the same name.
     */
    internal suspend fun setSelectedConnectUserProfile(userId: IdentityUserId?) {
        val userProfile: UserProfile? = userId?.let { id ->
            getConnectUserProfile.loadUserProfile(ConnectUserProfileRequest(id, false))
        }
        // Called on the injected interactor property, not on this function.
        this.setSelectedConnectUserProfile.invoke(userProfile)
    }

    /**
     * Used by otherUser; returns null for a null or empty list, and also when every entry is
     * flagged.
     */
    private object OtherUserMapper : Function<List<FamilyAccountEvent>?, FamilyAccountEvent?> {
        override fun apply(input: List<FamilyAccountEvent>?): FamilyAccountEvent? {
            return if (input.isNullOrEmpty()) {
                null
            } else {
                input.firstOrNull { !it.isSelected }
            }
        }
    }

    /**
     * Used by selectedUser; falls back to the first entry when no entry is flagged.
     */
    private object SelectedUserMapper : Function<List<FamilyAccountEvent>?, FamilyAccountEvent?> {
        override fun apply(input: List<FamilyAccountEvent>?): FamilyAccountEvent? {
            return if (input.isNullOrEmpty()) {
                null
            } else {
                input.firstOrNull { it.isSelected } ?: input[0]
            }
        }
    }

    /**
     * Backs _hasRelatedUsers; a null list counts as having no related users.
     */
    private object HasUsersMapper :
        Function<List<RelatedUserIdentityInfo>?, Boolean> {
        override fun apply(input: List<RelatedUserIdentityInfo>?): Boolean =
            !input.isNullOrEmpty()
    }
}
