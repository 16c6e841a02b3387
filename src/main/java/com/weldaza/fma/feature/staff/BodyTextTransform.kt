/*
 * Converts a staff entity's HTML bio into styled Spanned text in compact mode, for the detail
 * body.
 */
package com.weldaza.fma.feature.staff

import android.text.Spanned
import androidx.arch.core.util.Function
import androidx.core.text.HtmlCompat
import app.model.StaffEntity

internal class BodyTextTransform : Function<StaffEntity, Spanned> {
    override fun apply(input: StaffEntity): Spanned {
        return HtmlCompat.fromHtml(input.bio, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
