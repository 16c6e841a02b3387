/*
 * Fetches and activates Firebase Remote Config and suspends until the task completes. It returns
 * the task's Boolean result, or false if the fetch fails.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import app.model.AsyncFunction

class RemoteConfigFetcher(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : AsyncFunction<Unit, Boolean> {

    /**
     * Params are ignored. Cancelling the caller ends only the wait; the listener's later resume
     * then has no effect.
     */
    override suspend operator fun invoke(params: Unit?): Boolean = suspendCancellableCoroutine { cont ->
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
            RemoteConfigFetchListener(cont)
        )
    }
}
