package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.core.graphics.createBitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

class CircleCropWithBorder(private val borderWidth: Float, @param:ColorInt private val borderColor: Int) : BitmapTransformation() {
    // Draws the bitmap onto a larger one with a circular border around it
    private fun addCircleBorder(srcBitmap: Bitmap, borderWidth: Float, @ColorInt borderColor: Int): Bitmap {
        // The output is square and sized from the width only, since circleCrop returns a square.
        // Example: width 100 with borderWidth 4.5 gives 109.
        val bitmapWithBorderSize = (srcBitmap.width + borderWidth * 2).toInt()
        val bitmapWithBorder = createBitmap(bitmapWithBorderSize, bitmapWithBorderSize)

        val canvas = Canvas(bitmapWithBorder)
        // Offsetting by borderWidth on both axes leaves an equal margin on every side for the
        // ring.
        canvas.drawBitmap(srcBitmap, borderWidth, borderWidth, null)

        // The stroke is as wide as the border
        val strokeWidth: Float = borderWidth

        val paint = Paint()
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true

        // The stroke is centred on the radius, so the radius is reduced by half the stroke width to keep it flush with the edge
        canvas.drawCircle(
            (canvas.width / 2).toFloat(), (canvas.width / 2).toFloat(),
            (canvas.width / 2) - strokeWidth / 2, paint
        )

        // The cropped input is released here, so it must not be used after this call. Only the
        // returned bitmap stays valid.
        srcBitmap.recycle()

        return bitmapWithBorder
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // circleCrop fits the image into outWidth by outHeight before the border adds 2 *
        // borderWidth to each side.
        val circleBitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)!!
        return addCircleBorder(circleBitmap, borderWidth, borderColor)
    }

    /**
     * Instances with the same width and colour count as equal, so Glide can reuse a cached result
     * across them.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CircleCropWithBorder) {
            return other.borderWidth == borderWidth && other.borderColor == borderColor
        }
        return false
    }

    override fun hashCode(): Int {
        // Equal instances always share this hash, because it depends only on ID and borderColor.
        return Util.hashCode(ID.hashCode(), Util.hashCode(borderColor))
    }

    /**
     * The digest must change whenever equals() would differ. Changing ID makes earlier disk-cache
     * entries unreachable.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)

        // ByteBuffer defaults to big-endian, so the same float always yields the same 4 bytes.
        val radiusData: ByteArray = ByteBuffer.allocate(4).putFloat(borderWidth).array()

        val colorData: ByteArray = ByteBuffer.allocate(4).putInt(borderColor).array()

        messageDigest.update(radiusData)
        messageDigest.update(colorData)
    }

    companion object {
        // A unique ID used to identify this transformation in the disk cache
        private const val ID = "com.bumptech.glide.load.resource.bitmap.CircleCropBorder.1"
        private val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)
    }
}
