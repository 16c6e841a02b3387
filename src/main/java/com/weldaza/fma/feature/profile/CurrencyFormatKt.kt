/*
 * Formats a BigDecimal as currency text with a number format chosen from the studio locale and
 * region-currency flag. It reads these settings from the application's credentials manager on
 * every call, so a change in settings applies to the next call.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.Application
import com.weldaza.fma.util.CurrencyFormats
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

fun BigDecimal.formatCurrency(): String {
    val studio = Application.instance.credentialsManager.mboSettings
    val numberFormat = CurrencyFormats.getNumberFormat(studio.studioLocale, studio.useRegionCurrency)
    // The rounded value is not used; the formatter applies its own rounding.
    this.round(
        MathContext(
            numberFormat.maximumFractionDigits,
            RoundingMode.HALF_UP
        )
    )
    return numberFormat.format(this)
}
