package com.weldaza.fma.util

object StringUtil {
    /** The whole number [text] writes, or 0 when it writes none. */
    @JvmStatic
    fun toInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
