/*
 * Draws a filled circle with centred white initials, sized to the smaller side of its bounds.
 * Alpha applies to both paints, but the colour filter applies only to the circle.
 */
package avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.util.resolveColorAttr
import com.weldaza.reformfittrainingclub.R

/** A person's [initials] on a circle in the theme's secondary brand colour: the profile picture of one without a photo. */
class InitialsDrawable(context: Context, private val initials: String) : Drawable() {
  /**
   * The fill colour is resolved from the theme once, when the drawable is made.
   */
  private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.resolveColorAttr(R.attr.brandColorSecondary) }
  private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = android.graphics.Color.WHITE
    textAlign = Paint.Align.CENTER
  }

  override fun draw(canvas: Canvas) {
    // The circle fits the smaller side, so 120×80 bounds give an 80 px circle of radius 40 and a
    // text size of 32.
    val size = minOf(bounds.width(), bounds.height()).toFloat()
    canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2, circle)
    text.textSize = size * 0.4f
    // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until the
    // glyphs sit vertically centred on the circle.
    canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
  }

  override fun setAlpha(alpha: Int) {
    circle.alpha = alpha
    text.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    // The filter tints only the circle, so the initials stay white.
    circle.colorFilter = colorFilter
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity() = PixelFormat.TRANSLUCENT
}
