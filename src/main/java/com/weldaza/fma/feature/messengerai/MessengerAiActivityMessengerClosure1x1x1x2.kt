/*
 * Cancel callback that stops the view model's stored job, then clears the loading flag the screen
 * reads.
 */
package com.weldaza.fma.feature.messengerai

import androidx.compose.runtime.MutableState

internal class MessengerAiActivityMessengerClosure1x1x1x2(
    private val activity: MessengerAiActivity,
    private val isLoading: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        activity.viewModel.cancelFetch()
        isLoading.value = false
    }
}
