/*
 * Builds the activity's root content by running its Messenger composable inside the MDC theme
 * wrapper.
 */
package com.weldaza.fma.feature.messengerai

import androidx.compose.runtime.Composable
import com.google.android.material.composethemeadapter.MdcTheme

internal fun MessengerAiActivityOnCreateClosure(activity: MessengerAiActivity): @Composable () -> Unit = {
    MdcTheme {
        activity.Messenger()
    }
}
