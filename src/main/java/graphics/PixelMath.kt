package graphics

import kotlin.math.roundToInt

object PixelMath {
    /** Rounds a pixel size to the nearest whole pixel */
    fun round(value: Float): Int = value.roundToInt()
}
