package app.mapping3

import app.model.Tab

fun Tab.EnrollmentsTab.toDescriptor() = Tab.SingleDayEnrollmentsTab(
    id = -tabId,
    tabName = name,
    sortOrder = sortOrder,
    programIds = groupIds
)
