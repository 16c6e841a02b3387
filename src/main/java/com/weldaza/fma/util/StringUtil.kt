package com.weldaza.fma.util

object StringUtil {

  /** The [parts] joined by [separator]. */
  @JvmStatic
  fun join(parts: Array<out CharSequence?>, separator: String): String = parts.filterNotNull().joinToString(separator)

  /** Whether [text] is null or has no characters. */
  @JvmStatic
  fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

  /** The whole number [text] writes, or 0 when it writes none. */
  @JvmStatic
  fun toInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
