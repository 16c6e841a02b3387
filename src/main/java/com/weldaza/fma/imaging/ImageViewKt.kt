/*
 * Renders a check-in id as a barcode image sized to the ImageView. Pixel work runs on
 * Dispatchers.Default, and only setImageBitmap runs on Dispatchers.Main. If the view has no
 * settled size yet, a one-shot layout listener runs the same encode-and-draw path after the first
 * layout change, reading width and height then.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import androidx.core.view.ViewCompat
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

fun ImageView.loadBarcode(data: SubscriberClientCheckInId, barcodeFormat: BarcodeFormat) {
    // Both checks are needed: a laid-out view with a pending layout request may still change its
    // width and height.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        // ImageView size is alreay laid out
        CoroutineScope(Dispatchers.Default).launch {
            val multiFormatWriter = MultiFormatWriter()
            // Uppercasing with Locale.US keeps case mapping independent of the device locale; the
            // matrix is requested at the view's pixel size so each cell maps to one bitmap pixel.
            val bitMatrix: BitMatrix = multiFormatWriter.encode(
                data.value.uppercase(Locale.US),
                barcodeFormat,
                width,
                height
            )
            // ARGB_8888 takes four bytes per pixel, so a 600 by 200 view needs 480,000 bytes.
            val bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // A set matrix cell is part of a bar and becomes black; every other pixel is
                    // white.
                    bitmap[x, y] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                // Dispatch to the Main thread so UI updates happen on the correct thread
                setImageBitmap(bitmap)
            }
        }
    } else {
        // ImageView size is not laid out yet; wait for it to be laid out
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener is removed first, so the barcode is drawn only once, on the first
                // layout change after the call.
                v.removeOnLayoutChangeListener(this)
                CoroutineScope(Dispatchers.Default).launch {
                    val multiFormatWriter = MultiFormatWriter()
                    val bitMatrix: BitMatrix = multiFormatWriter.encode(
                        data.value.uppercase(Locale.US),
                        barcodeFormat,
                        width,
                        height
                    )
                    val bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    for (x in 0 until width) {
                        for (y in 0 until height) {
                            bitmap[x, y] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                        }
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        // Dispatch to the Main thread so UI updates happen on the correct thread
                        setImageBitmap(bitmap)
                    }
                }
            }
        })
    }
}
