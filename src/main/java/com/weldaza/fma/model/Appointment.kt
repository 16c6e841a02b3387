package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientId
import java.util.Date

class Appointment(
    val id: Long,
    val program: Program,
    val sessionType: SessionType,
    val staff: Staff,
    val location: Location,
    val clientId: SubscriberClientId?,
    val startDateTime: Date?,
    val endDateTime: Date?
)
