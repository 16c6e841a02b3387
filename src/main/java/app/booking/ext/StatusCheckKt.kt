/*
 * Reports whether a class visit's waitlisting status is a waitlist entry.
 */
package app.booking.ext

import app.model.VisitDetails
import app.model.VisitEntity
import app.model.WaitlistStatus

fun VisitEntity.isWaitlisted(): Boolean {
        // Non-class details throw, so callers must pass class visits only.
        val classDetails = details as? VisitDetails.ClassVisitDetails
            ?: throw IllegalStateException()

        return when (val status = classDetails.classDetails.waitlisting) {
            is WaitlistStatus.Waitlist -> true
            else -> false
        }
    }
