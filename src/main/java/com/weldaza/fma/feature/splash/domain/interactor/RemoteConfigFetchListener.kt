/*
 * Bridges a Play Services Task<Boolean> completion back into a suspended coroutine. On success it
 * resumes with the task's result. On failure it logs the exception and resumes with false.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Logger

internal class RemoteConfigFetchListener(
    private val cont: CancellableContinuation<Boolean>
    ) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            Logger.error(task.exception, "Fetching remote Configuration failed.")
            cont.resume(false)
        } else {
            Logger.log("Config params updated: ${task.result}")
            cont.resume(task.result)
        }
    }
}
