/*
 * Holds the snippet screen state and runs fetches: Loading while the interactor runs, then its
 * result or an error, plus a child timer that resets the state to Idle.
 */
package com.weldaza.fma.feature.messengerai

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.messengerai.domain.interactor.GetMessengerAiSnippet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import snippet.SnippetState

class MessengerAiViewModel(val getMessengerAiSnippet: GetMessengerAiSnippet) : ViewModel() {

    val snippetState: MutableState<SnippetState> = mutableStateOf<SnippetState>(SnippetState.Idle)
    /**
     * Refers only to the reset timer, not to the fetch coroutine itself.
     */
    private var job: Job? = null


    /**
     * Does not stop an interactor call already running; its result still replaces the state.
     */
    fun cancelFetch() {
        job?.cancel()
        job = null
    }

    fun fetchMessengerAiSnippet() = viewModelScope.launch {
        snippetState.value = SnippetState.Loading
        // resets the state to idle after 10 seconds unless cancelled
        job = launch {
            delay(TimeUnit.SECONDS.toMillis(10L))
            snippetState.value = SnippetState.Idle
        }

        val result = SuspendComposeResult.execute { getMessengerAiSnippet() }

        snippetState.value = when (result) {
//            uses the returned snippet as the new state
            is Result.Success -> result.value as SnippetState
//            wraps the failure in an error state
            is Result.Failure -> SnippetState.Error(result.error)
        }


    }
}
