package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientId
import java.util.Calendar

class Appointment(
    val id: Long,
    val program: Program,
    val sessionType: SessionType,
    val staff: Staff,
    val location: Location,
    val clientId: SubscriberClientId?,
    val startDateTime: Calendar?,
    val endDateTime: Calendar?
)
