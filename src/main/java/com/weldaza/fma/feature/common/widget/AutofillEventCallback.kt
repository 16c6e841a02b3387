/*
 * Forwards each autofill event from the system callback into a coroutine producer as an (event,
 * view) pair, so a flow can emit autofill activity.
 */
package com.weldaza.fma.feature.common.widget

import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import logging.Logger
import kotlinx.coroutines.channels.ProducerScope

@RequiresApi(Build.VERSION_CODES.O)
internal class AutofillEventCallback(private val scope: ProducerScope<Pair<Int, View>>) :
    AutofillManager.AutofillCallback() {

    override fun onAutofillEvent(view: View, event: Int) {
        super.onAutofillEvent(view, event)
        @Suppress("TooGenericExceptionCaught")
        try {
            // trySend never suspends, so this system callback never blocks; an event the channel
            // cannot take is dropped.
            scope.trySend(event to view)
        } catch (e: Throwable) {
            Logger.error(e, "Error sending auto-fill event. Ignoring...")
        }
    }
}
