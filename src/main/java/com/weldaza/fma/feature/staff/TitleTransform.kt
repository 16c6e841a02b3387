/*
 * Maps a staff entity to its imageUrl, exposed as the subtitle.
 */
package com.weldaza.fma.feature.staff

import androidx.arch.core.util.Function
import app.model.StaffEntity

internal class TitleTransform : Function<StaffEntity, String> {

    override fun apply(input: StaffEntity): String = input.imageUrl
}
