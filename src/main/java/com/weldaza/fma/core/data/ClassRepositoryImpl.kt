/*
 * Connects a class booking service, a calendar service and a staff cache. Class details and
 * payment status are fetched from the booking service and mapped to domain models. The Flow
 * variants wrap a single network call and emit one value. When class details load, a named or
 * substitute instructor is upserted into the staff cache, keyed by the site id as a string. The
 * calendar methods turn classes into calendar events and pass them to the calendar service,
 * returning its count or ids.
 */
package com.weldaza.fma.core.data

import cache.mapping.toSiteEntity
import calendar.CalendarService
import com.weldaza.fma.core.data.cache.StaffDao
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import app.favorites.ClassRepository
import app.favorites.FetchSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import app.mapping3.toCalendarEvents
import app.mapping3.toClassInstance as toClassEntity
import mapping.toClassPaymentStatusType
import mapping2.toModels
import app.model.ClassEntity
import app.model.StaffAssignment
import app.model.UserCalendarEntity
import remote.service.ClassBookingService

class ClassRepositoryImpl(
    private val classService: ClassBookingService,
    private val calendarService: CalendarService,
    private val staffDao: StaffDao
) : ClassRepository {

    /**
     * Loads the class type from the booking service and converts it. Unless skipCache is true, it
     * also stores the instructor before returning the model.
     */
    private suspend fun fetchClassDetailsFromNetwork(
        classId: Long,
        siteId: Long,
        skipCache: Boolean = false
    ): ClassEntity {
        val description = classService.getClassType(
            classId,
            siteId
        )

        val model = description.toClassEntity()

        if (!skipCache) {
            // Cache the class instructor for this site
            when (val instructor = model.instructor) {
                is StaffAssignment.NamedStaffAssignment -> staffDao.upsert(
                    instructor.staff.toSiteEntity(
                        siteId.toString()
                    )
                )

                is StaffAssignment.SubstituteStaffAssignment -> staffDao.upsert(
                    instructor.staff.toSiteEntity(
                        siteId.toString()
                    )
                )

                else -> {}
            }
        }
        return model
    }

    /**
     * Payment status is fetched and mapped on every call. When skipCache is false, only a log line
     * is written and nothing is stored.
     */
    private suspend fun fetchClassPaymentStatusFromNetwork(
        classId: Long,
        subscriberId: Long,
        skipCache: Boolean = false
    ): ClassPaymentStatusType {
        val dto = classService.getClassPaymentStatus(
            classId,
            subscriberId
        )
        val model = dto.toClassPaymentStatusType()
        if (!skipCache) {
            Logger.log("Class Cache not implemented")
        }
        return model
    }

    override suspend fun getClassList(): List<UserCalendarEntity> {
        val calendarsList = calendarService.getUserCalendars()
        return calendarsList.toModels()
    }

    override suspend fun fetchClassDetailsSuspend(
        classId: Long,
        subscriberId: Long,
        source: FetchSource?
    ): ClassEntity {
        return fetchClassDetailsFromNetwork(classId, subscriberId)
    }

    /**
     * The flow is cold: the network request runs each time the flow is collected, not when this
     * method is called. It emits exactly one item, and any failure is thrown to the collector.
     */
    override fun fetchClassDetails(
        classId: Long,
        subscriberId: Long,
        source: FetchSource?
    ): Flow<ClassEntity> = flow {
        emit(
            fetchClassDetailsSuspend(
                classId,
                subscriberId,
                source
            )
        )
    }

    override suspend fun removeClassesFromCalendar(
        classes: List<ClassEntity>,
        userFirstName: String?
    ): Int {
        // userFirstName may be null and is passed to the event mapping as is. The result is the
        // count that removeEvents returns.
        val bcEvents = classes.toCalendarEvents(userFirstName)
        return calendarService.removeEvents(bcEvents)
    }

    override suspend fun addClassesToCalendar(
        calendarId: Long,
        classes: List<ClassEntity>,
        userFirstName: String?
    ): List<Long> {
        val bcEvents = classes.toCalendarEvents(userFirstName)
        // Returns the ids the calendar service gives for the added events. These are the same type
        // that scheduleReminders accepts.
        return calendarService.addEvents(calendarId, bcEvents)
    }

    override suspend fun scheduleReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>) =
        calendarService.scheduleReminders(reminderTimeInMinutes, calendarEventIds)

    /**
     * Like fetchClassDetails, this is a cold flow that emits once. It uses the helper's default
     * skipCache of false, so each collection logs the missing cache.
     */
    override fun fetchClassPaymentStatus(
        classId: Long,
        subscriberId: Long,
        source: FetchSource?
    ): Flow<ClassPaymentStatusType> = flow {
        emit(
            fetchClassPaymentStatusFromNetwork(
            classId,
            subscriberId
        )
        )
    }
}
