package display

import android.util.DisplayMetrics
import graphics.PixelMath

/**
 * Converts a dp value into pixels based on DisplayMetrics.density (density-independent to pixels conversion).
 *
 * @param dp The value in dp to convert.
 * @return The equivalent value in pixels.
 */
fun DisplayMetrics.dpToPx(dp: Int): Int = PixelMath.round(density * dp)
