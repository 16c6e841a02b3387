/*
 * Runs one third-party sign-in at a time and exposes its progress as LiveData. logIn builds a
 * launch parameter from the provider and the registry. launchLogIn logs a start event and collects
 * the interactor's flow in viewModelScope. createFlow copies each emitted state into `state`, logs
 * failed or completed events, and resets to Idle when the flow ends. The `job` field is the guard
 * shared by launching and completion.
 */
package com.weldaza.fma.feature.login

import analytics2.Analytics
import analytics.EventCategory
import analytics.EventType
import analytics2.UserSession
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.event.ActionNames
import app.analytics.event.StatusNames
import app.param.LaunchThirdPartyAuthParam
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import com.mindbodyonline.connect.utils.OpenIdProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import auth.ThirdPartyAuthState

class ThirdPartyAuthViewModel(
    private val startThirdPartyLogIn: StartThirdPartyLogIn
) : ViewModel() {

    /**
     * Non-null while a login flow is being collected; onCompletion clears it so that a later logIn
     * can start a new flow.
     */
    private var job: Job? = null

    private val mutableState = MutableLiveData<ThirdPartyAuthState>()
    val state: LiveData<ThirdPartyAuthState> = mutableState

    private fun createFlow(param: LaunchThirdPartyAuthParam): Flow<ThirdPartyAuthState> {
        // The direct LiveData.value writes work because collection runs in viewModelScope, which
        // dispatches on the main thread.
        return startThirdPartyLogIn(param)
            .onEach { mutableState.value = it }
            .catch { error ->
                mutableState.value = ThirdPartyAuthState.Error(error)
            }
            .onEach {
                when (it) {
                    ThirdPartyAuthState.Canceled, is ThirdPartyAuthState.Error -> {
                        logLoginEvent(StatusNames.instance.failed)
                    }
                    ThirdPartyAuthState.Success -> {
                        logLoginEvent(StatusNames.instance.completed)
                    }
                    else -> {
                        // nothing to do
                    }
                }
            }
            .onCompletion {
                // This runs when the flow finishes, when it is cancelled along with the ViewModel,
                // or after catch has handled an exception, so observers end on Idle.
                mutableState.value = ThirdPartyAuthState.Idle
                job = null
            }
    }

    private fun logLoginEvent(status: String) {
        Analytics.logEvent(
            category = EventCategory.login,
            profileType = UserSession.instance.userType,
            eventType = EventType.login,
            actionName = ActionNames.instance.login,
            statusName = status
        )
    }

    private fun launchLogIn(param: LaunchThirdPartyAuthParam) {
        // The started event is logged on every call, even when the call is ignored because a login
        // is already running.
        logLoginEvent(StatusNames.instance.started)
        // Only one login flow is collected at a time
        if (job == null) {
            job = createFlow(param)
                .launchIn(viewModelScope)
        }
    }

    fun logIn(openIdProvider: OpenIdProvider, activityResultRegistry: ActivityResultRegistry) {
        launchLogIn(StartThirdPartyLogIn.create(openIdProvider, activityResultRegistry))
    }
}
