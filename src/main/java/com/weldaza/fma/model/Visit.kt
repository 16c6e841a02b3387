package com.weldaza.fma.model

import java.util.Date

class Visit {
    var id: Long = 0
    var name: String? = null
    var appointmentID: Int = 0
    var startDateTime: Date? = null
    var endDateTime: Date? = null
    var confirmed: Boolean = false
    var staff: Staff? = null
    var location: Location? = null
}
