/*
 * Maps exact lowercase names to ZXing barcode formats; any other string, including different
 * casing, yields CODE_39.
 */
package settings.mapping

import com.google.zxing.BarcodeFormat

fun String.toBarcodeFormat(): BarcodeFormat {
    return when (this) {
        "code39" -> BarcodeFormat.CODE_39
        "ean8" -> BarcodeFormat.EAN_8
        "ean13" -> BarcodeFormat.EAN_13
        "code128" -> BarcodeFormat.CODE_128
        else -> BarcodeFormat.CODE_39
    }
}
