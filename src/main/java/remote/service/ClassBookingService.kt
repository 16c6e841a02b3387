/*
 * Declares the suspending calls for class bookings: reading payment status and class type by class
 * and subscriber, unbooking or dropping a class, and removing waitlist entries or visits for a
 * site.
 */
package remote.service

import com.mindbodyonline.domain.ClassPaymentStatus
import com.mindbodyonline.domain.ClassTypeObject

interface ClassBookingService {
    suspend fun getClassPaymentStatus(classId: Long, subscriberId: Long): ClassPaymentStatus
    suspend fun unbookClass(classId: Long)
    suspend fun dropClass(classId: Long)
    suspend fun removeFromWaitlist(waitlistId: Long, siteId: String): Boolean
    suspend fun cancelVisit(visitId: Long, siteId: String): Boolean
    suspend fun getClassType(classId: Long, subscriberId: Long): ClassTypeObject
}
