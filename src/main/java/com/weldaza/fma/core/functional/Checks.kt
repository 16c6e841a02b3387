/*
 * Null-tolerant tests: a null Boolean counts as false, a null BigDecimal as zero, and signum makes
 * 0.00 zero too.
 */
package com.weldaza.fma.core.functional

import java.math.BigDecimal

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.isTrue(): Boolean = this == true

fun isNullOrZero(value: BigDecimal?): Boolean = value == null || value.signum() == 0

fun BigDecimal.isNegative(): Boolean = signum() < 0
