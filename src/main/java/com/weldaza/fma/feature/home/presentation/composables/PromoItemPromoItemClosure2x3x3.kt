/*
 * A suspend block that resumes the given PromoState when run, ignoring its CoroutineScope.
 */
package com.weldaza.fma.feature.home.presentation.composables

import kotlinx.coroutines.CoroutineScope

internal class PromoItemPromoItemClosure2x3x3(
    val state: PromoState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.resume()
    }
}
