/*
 * Maps a remote subscriber tab either to a site-scoped cache row or to a UI tab variant chosen by
 * its type flags.
 */
package app.mapping

import app.model.Tab
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.remote.model.SubscriberTab

/**
 * Convert from the remote model into the cache model
 */
fun SubscriberTab.toCacheEntity(siteId: Long): SubscriberTabEntity {
    // Null group ids and tab data are stored unchanged here, unlike in the UI mapping below.
    return SubscriberTabEntity(
        id = tabId,
        title = name,
        order = sortOrder,
        isClasses = isReservation,
        isEnrollments = isEnrollment,
        isAppointments = isAppointment,
        groupIds = groupIds,
        data = tabData,
        siteId = siteId
    )
}

/**
 * Convert from the remote model into UI layer model
 */
fun SubscriberTab.toTabModel() =
    when {
        // Flags are checked as classes, then enrollments, then appointments, so a tab with several
        // flags set takes the first match. Null group ids become an empty list.
        isReservation -> Tab.ClassesTab(tabId, name, sortOrder, groupIds ?: emptyList())
        isEnrollment -> Tab.EnrollmentsTab(tabId, name, sortOrder, groupIds ?: emptyList())
        isAppointment -> Tab.AppointmentsTab(tabId, name, sortOrder, groupIds ?: emptyList())
        else -> Tab.LinkTab(tabId, name, sortOrder, tabData ?: "")
    }
