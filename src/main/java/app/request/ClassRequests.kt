/*
 * Value holders for class lookups by instance id, plus a calendar id with classes and an optional
 * account name.
 */
package app.request

import app.model.ClassEntity

data class ClassDetailsRequest(val classInstanceId: Long, val siteId: Long)

data class ClientClassRequest(val classInstanceId: Long)

data class WaitlistRequest(val classInstanceId: Long)

data class CalendarRequest(val calendarId: Long, val classes: List<ClassEntity>, val accountName: String?)
