/*
 * Suspending block that loads global settings through the view model and stores them in a shared
 * AtomicReference, where the caller can read them.
 */
package com.weldaza.fma.feature.buy

import app.model.GlobalSettingsEntity
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class AddPaymentCardViewModelGetSyncCardClosure(
    private val result: AtomicReference<GlobalSettingsEntity?>,
    private val model: AddPaymentCardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.set(model.getWapGlobalSettings.loadLocation())
    }
}
