package com.weldaza.fma.feature.splash.domain.interactor

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import x9.c_2
import x9.g_2

internal class RemoteConfigFetchListener(
    private val cont: CancellableContinuation<Boolean>
    ) : c_2<Boolean> {

    override fun onComplete(task: g_2<Boolean>) {
        if (!task.p()) {
            bi.a.a_4.f(task.k(), "Fetching remote Configuration failed.")
            cont.resume(false)
        } else {
            bi.a.a_4.a("Config params updated: ${task.l()}")
            cont.resume(task.l())
        }
    }
}
