/*
 * Turns autofill callbacks into a cold flow: each collection registers a fresh
 * AutofillEventCallback and unregisters it when collection stops.
 */
package com.weldaza.fma.feature.common.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

@RequiresApi(Build.VERSION_CODES.O)
fun autoFillEventFlow(context: Context): Flow<Pair<Int, View>> = channelFlow {
    val autoFillManager = ContextCompat.getSystemService(context, AutofillManager::class.java)
    val autoFillCallback = AutofillEventCallback(this)
    // If the service is unavailable, nothing is registered and the flow stays silent until
    // cancelled.
    autoFillManager?.registerCallback(autoFillCallback)

    awaitClose { autoFillManager?.unregisterCallback(autoFillCallback) }
}
