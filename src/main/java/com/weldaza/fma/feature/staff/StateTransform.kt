/*
 * Maps a staff entity to its display name for the detail title.
 */
package com.weldaza.fma.feature.staff

import androidx.arch.core.util.Function
import app.booking.ext.displayName
import app.model.StaffEntity

internal class StateTransform : Function<StaffEntity, String> {

    override fun apply(input: StaffEntity): String = input.displayName()
}
