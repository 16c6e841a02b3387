/*
 * Turns schedule items into bookable entries by matching them against a list of active times.
 * splitByTimeLength first finds, for each item, the active times whose time of day falls between
 * the item's start and bookable end. It then either cuts the item into consecutive slots, each one
 * session length long, or emits the item once with a clamped bookable end and a shifted end time.
 * getActiveSessionTimesForItem does all the matching by moving each active time onto the session
 * start's date. Each item's builder is changed before every build, so one item can produce several
 * results.
 */
@file:JvmName("ScheduleItemHelper")

package com.weldaza.fma.model.helpers

import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Time
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import od.DateUtil

/**
 * With null or empty activeTimes the result is empty, so no item survives. Items with no matching
 * active time are also dropped.
 */
fun List<ScheduleItem>.splitByTimeLength(activeTimes: List<Time>?, apptStartByBookTime: Boolean): List<ScheduleItem> {
    val itemsForState: MutableList<ScheduleItem> = ArrayList()
    if (activeTimes == null || activeTimes.isEmpty()) return itemsForState

    for (item in this) {
        val activeSessionTimes: List<Time>
        val builder = item.builder
        val tempSessionEndTime = item.bookableEndDateTime
        val defaultTimeLength = item.sessionType?.defaultTimeLength
        // Session length in milliseconds from the minutes in defaultTimeLength; for example 30
        // gives 1,800,000. A missing length gives 0.
        val length = (defaultTimeLength ?: 0) * 60000

        if (item.startDateTime != null && tempSessionEndTime != null) {
            activeSessionTimes = getActiveSessionTimesForItem(item.startDateTime, tempSessionEndTime, activeTimes)
        } else {
            activeSessionTimes = ArrayList()
        }

        if (activeSessionTimes.isEmpty()) {
            continue
        } else {

            val activeTime = activeSessionTimes[0]
            // Slots start at the first matching active time and step by length up to and including
            // the bookable end. For example, active times 9:00, 9:30 and 10:00 with a bookable end
            // of 10:00 and a length of 30 give slots at 9:00, 9:30 and 10:00.
            if (apptStartByBookTime) {
                var startTimeForSession = activeTime.dateTime
                // activeSessionTimes is only non-empty when both the start and the bookable end
                // were present, so this value is non-null here.
                val sessionEndTime = item.bookableEndDateTime
                while (startTimeForSession.compareTo(sessionEndTime) <= 0) {
                    val dateFormat = DateUtil.yyyyMMddTHHmmssSSSZFM2
                    builder.setStartDateTimeString(dateFormat.format(startTimeForSession))
                    var endTimeForSession = Date(startTimeForSession.time + length)
                    builder.setEndDateTimeString(dateFormat.format(endTimeForSession))
                    //this array list holds 1 active time if the session time is synchronous with the active time
                    var tempActiveSessionTimes: List<Time> =
                        if (tempSessionEndTime != null && tempSessionEndTime.before(endTimeForSession)) {
                            // When the slot would run past the bookable end, the match window
                            // stops at the bookable end, so a 30-minute slot at 10:00 only looks
                            // at 10:00.
                            getActiveSessionTimesForItem(startTimeForSession, tempSessionEndTime, activeSessionTimes)
                        } else {
                            getActiveSessionTimesForItem(startTimeForSession, endTimeForSession, activeSessionTimes)
                        }
                    if (!tempActiveSessionTimes.isEmpty()) {
                        val firstActiveSessionTime = tempActiveSessionTimes[0]
                        val nextStartTime: Date
                        // A slot that starts before its first matching active time is moved to
                        // that time, and the window is matched again from there. nextStartTime
                        // carries that shift into the next step.
                        if (startTimeForSession.before(firstActiveSessionTime.dateTime)) {
                            nextStartTime = firstActiveSessionTime.dateTime
                            builder.setStartDateTimeString(dateFormat.format(nextStartTime))
                            endTimeForSession = Date(nextStartTime.time + length)
                            builder.setEndDateTimeString(dateFormat.format(endTimeForSession))
                            tempActiveSessionTimes = getActiveSessionTimesForItem(firstActiveSessionTime.dateTime, endTimeForSession, activeSessionTimes)
                        } else {
                            //otherwise use the originating times
                            nextStartTime = startTimeForSession
                        }
                        // The bookable end becomes the last active time in the window when the
                        // item's bookable end is not earlier than it; otherwise it is the slot
                        // start. For the 9:00 slot above, the window 9:00–9:30 gives 9:30.
                        val lastActiveSessionTime = tempActiveSessionTimes[tempActiveSessionTimes.size - 1].dateTime
                        if (item.bookableEndDateTime != null && item.bookableEndDateTime.compareTo(lastActiveSessionTime) >= 0) {
                            builder.setBookableEndDateTimeString(dateFormat.format(lastActiveSessionTime))
                        } else {
                            builder.setBookableEndDateTimeString(dateFormat.format(startTimeForSession))
                        }
                        itemsForState.add(builder.build())
                        startTimeForSession = nextStartTime
                    }
                    // Without a positive length the start would never advance, so a zero or
                    // missing session length yields at most one slot.
                    if (length <= 0) break
                    startTimeForSession = Date(startTimeForSession.time + length)
                }
            } else {
                // Single-entry case: a bookable end later than the last active time is pulled back
                // to that time. The end time is the item's original bookable end plus one length.
                if (tempSessionEndTime != null) {
                    val lastActiveSessionTime = activeSessionTimes[activeSessionTimes.size - 1].dateTime
                    if (tempSessionEndTime.after(lastActiveSessionTime)) {
                        builder.setBookableEndDateTimeString(DateUtil.yyyyMMddTHHmmssSSSZFM2.format(lastActiveSessionTime))
                    }
                    val endTimeForSession = Date(tempSessionEndTime.time + length)
                    builder.setEndDateTimeString(DateUtil.yyyyMMddTHHmmssSSSZFM2.format(endTimeForSession))
                }
                itemsForState.add(builder.build())
            }
        }
    }
    return itemsForState
}

/**
 * Returns new Time objects whose dateTime is each active time's time of day placed on
 * startDateTime's calendar date. Only those within startDateTime..endDateTime, both ends included,
 * are kept. Because only the start date is used, a window that crosses midnight never matches
 * times on its later day.
 */
private fun getActiveSessionTimesForItem(startDateTime: Date, endDateTime: Date, activeTimes: List<Time>): List<Time> {
    val syncSessionTimes = ArrayList<Time>()
    val activeAbstractTimeCalendar = GregorianCalendar()
    val sessionStartCalendar = GregorianCalendar()
    val sessionEndCalendar = GregorianCalendar()
    sessionStartCalendar.setTime(startDateTime)
    sessionEndCalendar.setTime(endDateTime)

    for (activeTime in activeTimes) {
        var isActiveTime = false
        val current = activeTime.dateTime
        activeAbstractTimeCalendar.setTime(current)
        activeAbstractTimeCalendar.set(Calendar.YEAR, sessionStartCalendar.get(Calendar.YEAR))
        activeAbstractTimeCalendar.set(Calendar.MONTH, sessionStartCalendar.get(Calendar.MONTH))
        activeAbstractTimeCalendar.set(Calendar.DAY_OF_MONTH, sessionStartCalendar.get(Calendar.DAY_OF_MONTH))
        if (activeAbstractTimeCalendar.compareTo(sessionStartCalendar) >= 0 && activeAbstractTimeCalendar.compareTo(sessionEndCalendar) <= 0) {
            isActiveTime = true
        }

        if (isActiveTime) {
            val sessionTime = Time()
            sessionTime.dateTime = activeAbstractTimeCalendar.time
            syncSessionTimes.add(sessionTime)
        }
    }
    return syncSessionTimes
}

/**
 * True when any time's dateTime equals startTime. Kotlin's == calls Date.equals, so the match must
 * be exact to the millisecond.
 */
private fun isActiveTime(activeTimes: List<Time>, startTime: Date): Boolean {
    var isActiveTime = false
    for (time in activeTimes) {
        if (time.dateTime == startTime) {
            isActiveTime = true
        }
    }
    return isActiveTime
}
