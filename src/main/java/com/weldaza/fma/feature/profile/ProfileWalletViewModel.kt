/*
 * Exposes profile-wallet UI state to observers through LiveData: a shared loading flag, the
 * payment method list, one-off add-payment states and per-call removal results.
 * fetchPaymentMethods streams list results while cancelling any earlier stream. A forced fetch
 * also reloads the selected subscriber's credit card. checkAddPaymentRequiredInfo and
 * fetchPaymentMethods both write mutableLoading, so overlapping calls can clear each other's
 * loading indicator.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.VerifyPasswordUseCase
import com.weldaza.fma.feature.profile.presentation.AddPaymentState
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import creditcard.ClientCreditCardParam
import params.ProfileCheckRequest
import profile.ProfileRequest

class ProfileWalletViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getProfilePaymentMethodItems: GetProfilePaymentMethodItems,
    private val deletePaymentMethod: VerifyPasswordUseCase,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getSubscriberCreditCard: GetSubscriberCreditCard,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ViewModel() {

    /**
     * Holds the running list collection so that a newer fetch can cancel it before starting its
     * own.
     */
    private var fetchJob: Job? = null

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutablePaymentMethods = MutableLiveData<Result2<List<PaymentMethodItem>>>()
    val paymentMethods: LiveData<Result2<List<PaymentMethodItem>>> = mutablePaymentMethods

    private val addPaymentStateEvent = SingleLiveEvent<AddPaymentState>()

    val addPaymentState: LiveData<AddPaymentState> = addPaymentStateEvent

    /**
     * Does nothing when no subscriber client id is selected; the card result is not stored here.
     */
    private fun refreshSubscriberCard() {
        viewModelScope.launch {
            getSelectedSubscriberClientId()?.let { getSubscriberCreditCard(ClientCreditCardParam(it, true)) }
        }
    }

    fun checkAddPaymentRequiredInfo() {
        viewModelScope.launch {
            mutableLoading.postValue(true)

            // executeSafely turns the call into a Result2, so a thrown error takes the Failure
            // branch instead of escaping the coroutine.
            val result = SuspendComposeResult.executeSafely { getSubscriberClientHasRequiredInfo(ProfileCheckRequest()) }
            // A complete check yields Idle, an incomplete one yields Error with its message, and a
            // failed call yields Unavailable.
            when (result) {
                is Result2.Success ->
                    if (result.value.isComplete()) {
                        addPaymentStateEvent.postValue(AddPaymentState.Idle)
                    } else {
                        addPaymentStateEvent.postValue(AddPaymentState.Error(result.value.errorMessage()))
                    }
                is Result2.Failure -> addPaymentStateEvent.postValue(AddPaymentState.Unavailable)
            }

            // Runs after every branch, so loading is cleared whatever the outcome.
            mutableLoading.postValue(false)
        }
    }

    fun fetchPaymentMethods(forceRefresh: Boolean) {
        // When the user is not authenticated, the loading flag and the list are left unchanged.
        if (getUserLoginStatus.isAuthenticated()) {
            fetchJob?.cancel()

            // onStart raises loading before the upstream flow begins, and each emitted result then
            // clears loading and replaces the list.
            fetchJob = composeResult(
                getProfilePaymentMethodItems(ProfileRequest(forceRefresh))
                    .onStart { mutableLoading.postValue(true) }
            )
                .onEach {
                    mutableLoading.postValue(false)
                    mutablePaymentMethods.postValue(it)
                }
                .launchIn(viewModelScope)

            if (forceRefresh) refreshSubscriberCard()
        }
    }

    /**
     * The injected context, Dispatchers.IO by default, overrides the scope's dispatcher. The block
     * and both isLoading calls therefore run on it once the returned LiveData gets an active
     * observer.
     */
    fun removePaymentMethod(uniqueId: String, isLoading: (Boolean) -> Unit) = liveData(viewModelScope.coroutineContext + coroutineContext) {
        isLoading(true)
        emit(SuspendComposeResult.executeSafely { deletePaymentMethod(uniqueId) })
        isLoading(false)
    }
}
