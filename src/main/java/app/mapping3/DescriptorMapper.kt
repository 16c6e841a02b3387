/*
 * Derives a single-day enrollments tab from an enrollments tab, negating its id so that 7 becomes
 * -7.
 */
package app.mapping3

import app.model.Tab

fun Tab.EnrollmentsTab.toDescriptor() = Tab.SingleDayEnrollmentsTab(
    tabId = -tabId,
    name = name,
    sortOrder = sortOrder,
    groupIds = groupIds
)
