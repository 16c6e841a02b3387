/*
 * Turns a cached subscriber tab into exactly one Tab subtype, chosen from its flags. The checks
 * run in order: classes, enrollments, appointments, then link.
 */
package cache.mapping

import app.model.Tab
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity

/**
 * Maps SubscriberTabEntity to Tab domain model
 * Handles tab type discrimination based on flags
 */
fun SubscriberTabEntity.toStatus(): Tab = when {
    // If several flags are set, the first true one wins; for example, isClasses and isAppointments
    // both true gives ClassesTab.
    isClasses -> Tab.ClassesTab(
        tabId = id,
        name = title,
        sortOrder = order,
        groupIds = groupIds ?: emptyList()
    )
    // As in each group tab, a null groupIds becomes an empty list.
    isEnrollments -> Tab.EnrollmentsTab(
        tabId = id,
        name = title,
        sortOrder = order,
        groupIds = groupIds ?: emptyList()
    )
    isAppointments -> Tab.AppointmentsTab(
        tabId = id,
        name = title,
        sortOrder = order,
        groupIds = groupIds ?: emptyList()
    )
    else -> Tab.LinkTab(
        tabId = id,
        name = title,
        sortOrder = order,
        data = data ?: ""
    )
}
