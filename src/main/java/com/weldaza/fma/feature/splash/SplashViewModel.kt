/*
 * Runs application start-up and reduces its outcome to one InitState that the splash screen
 * observes through LiveData. initialize sets Loading, runs initialization in the view-model scope,
 * and maps either the initialization state or a thrown error to a screen state. The other methods
 * are independent helpers: they hand push-message extras to the owner-id updater, build a schedule
 * URI for an event id, and read the owner id for analytics.
 */
package com.weldaza.fma.feature.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.CountSource
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeCommand.InitializeRequest
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdUpdater
import java.io.IOException
import kotlinx.coroutines.launch
import links.BookingLinks
import v4.InitState

class SplashViewModel(
    private val initializeApplicationData: InitializeApplicationData,
    private val getGymSettings: GetGymSettings,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getSelectedGymId: GetSelectedGymId,
    private val ownerIdUpdater: OwnerIdUpdater,
    private val getOwnerId: CountSource,
    private val bookingLinks: BookingLinks,
) : ViewModel() {

    /**
     * Written only on the main thread through value, from initialize and its coroutine.
     */
    private val state = MutableLiveData<InitState>()

    fun initState(): LiveData<InitState> = state

    /**
     * Loading is set synchronously before the coroutine starts, so observers see it even if
     * initialization finishes quickly.
     */
    fun initialize(request: InitializeRequest) {
        state.value = InitState.Loading
        viewModelScope.launch {
            val result = SuspendComposeResult {
                initializeApplicationData(InitializeApplicationData.InitializeParams.FromLatestState()).toSplashState(request)
            }
            // A success carries the mapped state; a failure's throwable is mapped by the Throwable
            // overload below.
            state.value = when (result) {
                is Result2.Success -> result.value
                is Result2.Failure -> result.error.toSplashState()
            }
        }
    }

    /**
     * Maps the initialization layer's states to the splash screen's states, which share some
     * names.
     */
    private suspend fun initialization.InitState.toSplashState(request: InitializeRequest): InitState = when (this) {
        initialization.InitState.Ready ->
            // locations with GPS sign-in ask for the location permission once per start
            if (!request.needsLocationPermissionFlag && getGymSettings.asSuspending().gpsSignInEnabled) {
                InitState.LocationPrompt
            } else {
                // The user id is null when there is no primary identity, and the gym id is
                // converted with toInt.
                InitState.Success(getPrimaryUserIdentityInfo()?.identityUserId, getSelectedGymId.getGymId().toInt())
            }
        initialization.InitState.Redirect -> InitState.Redirect
        // Both Suspended and Terminated map to UpdateRequired.
        initialization.InitState.Suspended, initialization.InitState.Terminated -> InitState.UpdateRequired
        initialization.InitState.SignInRequired -> InitState.Unauthorized
        // Stopped and Reset give an Error with no throwable attached.
        initialization.InitState.Stopped, initialization.InitState.Reset -> InitState.Error(null)
        is initialization.InitState.Error -> error.toSplashState()
        initialization.InitState.Loading -> InitState.Loading
    }

    /**
     * NoNetworkException is tested first, so it yields NoNetwork even if it is also an
     * IOException; any other throwable becomes Error carrying it.
     */
    private fun Throwable.toSplashState(): InitState = when (this) {
        is NoNetworkException -> InitState.NoNetwork
        is IOException -> InitState.NoConnection
        else -> InitState.Error(this)
    }

    /** Push messages may carry the studio's owner id. */
    fun handleExtras(extras: Bundle) {
        // Keeps only the keys whose value is a String, since Bundle.getString returns null for
        // other types, and passes them on as a map.
        ownerIdUpdater(extras.keySet().mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap())
    }

    /** Where a review reminder leads: the reviewed visit in the schedule. */
    fun getEventUri(eventId: Int): Uri = bookingLinks.getScheduleUri(eventId.toLong())

    /** The owner id New Relic tags the session with. */
    fun analyticsAttributes(): Int = getOwnerId()
}
