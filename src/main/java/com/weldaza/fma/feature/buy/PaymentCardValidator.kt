package com.weldaza.fma.feature.buy

import java.time.YearMonth

/**
 * The card form's rules: the number has 13 to 19 digits and passes the Luhn check, the expiry (MM/YY) is this month
 * or later, the security code has 3 digits (4 for American Express, whose numbers start with 34 or 37).
 */
object PaymentCardValidator {

  /** The number without the spaces and dashes a user types between its groups. */
  fun digits(number: String): String = number.filterNot { it == ' ' || it == '-' }

  fun isCardNumberValid(number: String): Boolean {
    val digits = digits(number)
    if (digits.length !in 13..19 || !digits.all(Char::isDigit)) return false
    val sum = digits.reversed().mapIndexed { index, c ->
      val digit = c - '0'
      if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum()
    return sum % 10 == 0
  }

  /** The month an expiry typed as MM/YY (or MM/YYYY) names, if it is not past; else null. */
  fun expiry(text: String, now: YearMonth = YearMonth.now()): YearMonth? {
    val match = Regex("""\s*(\d{1,2})\s*/\s*(\d{2}|\d{4})\s*""").matchEntire(text) ?: return null
    val month = match.groupValues[1].toInt()
    val year = match.groupValues[2].toInt().let { if (it < 100) 2000 + it else it }
    if (month !in 1..12) return null
    return YearMonth.of(year, month).takeUnless { it < now }
  }

  fun isSecurityCodeValid(code: String, number: String): Boolean {
    val length = if (Regex("3[47].*").matches(digits(number))) 4 else 3
    return code.length == length && code.all(Char::isDigit)
  }
}
