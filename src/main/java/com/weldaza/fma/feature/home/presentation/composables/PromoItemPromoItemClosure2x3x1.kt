/*
 * Runs the delayed part of a promo long press. After 200 ms it sets the shared longPress flag,
 * asks the owner to pause through onPause(true), and logs an analytics click tagged with the
 * captured region. The block keeps its three constructor values so it can run later inside a
 * coroutine.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.runtime.MutableState
import analytics2.Analytics
import app.analytics.event.ActionNames
import app.analytics.event.BreadcrumbName
import app.analytics.event.RegionName
import app.analytics.event.ViewName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After a short delay marks the promo as long-pressed, pauses it and reports the long press.
 */
internal class PromoItemPromoItemClosure2x3x1(
    val onPause: (Boolean) -> Unit,
    val region: String,
    val longPress: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so cancelling the coroutine within 200 ms skips the flag, the
        // pause and the event.
        delay(200)
        longPress.value = true
        onPause.invoke(true)
        // The event uses fixed breadcrumb and view names; only the region changes between promos.
        Analytics.logEvent(
            breadcrumbName = BreadcrumbName("Promo Long Press"),
            regionName = RegionName(region),
            actionName = ActionNames.instance.click,
            viewName = ViewName("promo-long-press"),
        )
    }
}
