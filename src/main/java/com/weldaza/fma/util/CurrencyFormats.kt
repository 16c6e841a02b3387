package com.weldaza.fma.util

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Money as the studio shows it. */
object CurrencyFormats {
  /** The studio's currency (its [locale]'s), written as the studio writes it, or as the device does when [useRegionCurrency] is 0. */
  @JvmStatic
  fun getNumberFormat(locale: Locale, useRegionCurrency: Int): NumberFormat =
    NumberFormat.getCurrencyInstance(if (useRegionCurrency != 0) locale else Locale.getDefault()).apply {
      runCatching { Currency.getInstance(locale) }.getOrNull()?.let { currency = it }
    }
}
