/*
 * Holds one shared composable lambda that draws nothing when it is invoked.
 */
package com.weldaza.fma.feature.messengerai

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMessengerAiActivityKtClosure {

    // Emits no content.
    val instance: @Composable () -> Unit = @Composable {
    }
}
