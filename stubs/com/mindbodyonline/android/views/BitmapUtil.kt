// Stand-in for the maker's library com.mindbodyonline.android.views (not available here).
package com.mindbodyonline.android.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

object BitmapUtil {
    /** [bitmap] scaled to [width], its aspect kept. */
    @JvmStatic
    fun scaleToWidth(bitmap: Bitmap, width: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, (bitmap.height.toLong() * width / bitmap.width).toInt().coerceAtLeast(1), config).also {
            Canvas(it).drawBitmap(Bitmap.createScaledBitmap(bitmap, it.width, it.height, true), 0f, 0f, null)
        }

    /** [text] wrapped to [width] in [textColor] on [backgroundColor], [lineHeight] pixels a line. */
    @JvmStatic
    fun textToBitmap(text: String, backgroundColor: Int, textColor: Int, width: Int, lineHeight: Int, config: Bitmap.Config): Bitmap {
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { color = textColor; textSize = lineHeight.toFloat() }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width).setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
        return Bitmap.createBitmap(width, layout.height.coerceAtLeast(1), config).also {
            val canvas = Canvas(it)
            canvas.drawColor(backgroundColor)
            layout.draw(canvas)
        }
    }

    /** [top] above [bottom] in one bitmap as wide as the wider. */
    @JvmStatic
    fun combine(top: Bitmap, bottom: Bitmap, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(maxOf(top.width, bottom.width), top.height + bottom.height, config).also {
            val canvas = Canvas(it)
            canvas.drawBitmap(top, 0f, 0f, null)
            canvas.drawBitmap(bottom, 0f, top.height.toFloat(), null)
        }
}
