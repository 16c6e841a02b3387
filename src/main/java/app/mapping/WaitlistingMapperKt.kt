package app.mapping

import app.model.WaitlistEntry
import com.weldaza.fma.core.data.remote.model.Waitlisting

/**
 * Mapper functions for [Waitlisting]
 */

fun Waitlisting.toWaitlistEntry(): WaitlistEntry = WaitlistEntry(id = id, position = position)
