package com.weldaza.fma.model

import java.util.Date

/** A time an appointment can start at. */
class Time(var dateTime: Date = Date())
