/*
 * Marks the stored tooltip flag as shown whenever invoked, ignoring its parameter; nothing is read
 * or returned.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.Invokable
import tooltip.TooltipStorage

class GetLocationSelection(private val tooltipStorage: TooltipStorage) :
    Invokable<Unit, Unit> {

    override operator fun invoke(param: Unit?) {
        // Mark the tooltip as shown
        tooltipStorage.isTooltipShown = true
    }
}
