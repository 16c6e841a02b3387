package com.weldaza.fma.util

object StringUtil {

  /** The [parts] joined by [separator]. */
  @JvmStatic
  fun join(parts: Array<out CharSequence?>, separator: String): String = parts.filterNotNull().joinToString(separator)
}
