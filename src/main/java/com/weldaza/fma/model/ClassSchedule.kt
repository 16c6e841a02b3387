package com.weldaza.fma.model

import java.time.LocalDateTime

class ClassSchedule(
    var classDescription: ClassDescription? = null,
    var location: Location? = null,
    var startDateTime: LocalDateTime = LocalDateTime.MIN,
    var isTbd: Boolean = false,
    var id: Long = 0
)
