/*
 * Records finger strokes into one Path, drawn live on screen and, on request, redrawn onto a new
 * white bitmap; a stroke counts once the finger lifts, which also fires onSigned.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A pad to sign on with a finger: it keeps the strokes and gives them as a bitmap ([bitmapConfig]) on white. */
class SignaturePad(context: Context, attrs: AttributeSet?) : View(context, attrs) {
  val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
  /** Runs when a stroke is finished. */
  var onSigned: (() -> Unit)? = null
  private val path = Path()
  /**
   * Finished strokes, raised on ACTION_UP only, so a touch still in progress does not count.
   */
  private var strokes = 0
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    // 3dp in pixels: at density 2.0 this is 6px.
    strokeWidth = 3 * resources.displayMetrics.density
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
  }

  fun hasSignature() = strokes > 0

  val signatureBitmap: Bitmap
    get() = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), bitmapConfig).also {
      Canvas(it).apply { drawColor(Color.WHITE); drawPath(path, paint) }
    }

  override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
      MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
      MotionEvent.ACTION_UP -> {
        path.lineTo(event.x, event.y)
        strokes++
        onSigned?.invoke()
      }
    }
    invalidate()
    // Claiming every event keeps MOVE and UP coming after DOWN.
    return true
  }
}
