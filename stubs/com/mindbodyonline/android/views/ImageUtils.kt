// Stand-in for the maker's library com.mindbodyonline.android.views (not available here).
package com.mindbodyonline.android.views

import android.graphics.Bitmap
import java.io.File

object ImageUtils {
    /** Writes [bitmap] as a JPEG (or PNG when [png]) of [quality] to [fileName] in [dir]. */
    @JvmStatic
    fun saveBitmapToFile(fileName: String, dir: File, bitmap: Bitmap, png: Boolean, quality: Int): File {
        val file = File(dir, fileName)
        file.outputStream().use {
            bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, it)
        }
        return file
    }
}
