package com.weldaza.fma.model

import java.util.Date

/** One page of the push messages sent to this device; [total] counts them all. */
data class GetAndroidMessagesResponse(val total: Int = 0, val messages: List<GCMMessage> = emptyList())

/** A push message as the inbox lists it: when it was sent, from which location, its text. */
data class GCMMessage(val dateCreated: Date = Date(), val location: String = "", val text: String = "")
