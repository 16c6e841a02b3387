package cache.mapping

import app.model.Tab
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity

/**
 * Maps SubscriberTabEntity to Tab domain model
 * Handles tab type discrimination based on flags
 */
fun SubscriberTabEntity.toStatus(): Tab = when {
    isClasses -> Tab.ClassesTab(
        id = id,
        title = title,
        order = order,
        familyGroupIds = groupIds ?: emptyList()
    )
    isEnrollments -> Tab.EnrollmentsTab(
        id = id,
        title = title,
        order = order,
        familyGroupIds = groupIds ?: emptyList()
    )
    isAppointments -> Tab.AppointmentsTab(
        id = id,
        title = title,
        order = order,
        familyGroupIds = groupIds ?: emptyList()
    )
    else -> Tab.LinkTab(
        id = id,
        title = title,
        order = order,
        linkUrl = data ?: ""
    )
}
