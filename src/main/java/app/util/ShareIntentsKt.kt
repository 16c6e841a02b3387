/*
 * Builds plain-text ACTION_SEND intents that describe an appointment or a class, from four source
 * models. Each builder picks a booked or not-booked, timed or TBD string resource and fills it
 * with name, location, date and time. It then passes the text to createShareIntent, which logs a
 * "Share" analytics event and sets the app name as the subject. Local times are formatted with the
 * region read from CredentialsManager.
 */
@file:JvmName("ShareIntentsKt")

package app.util

import android.content.Context
import android.content.Intent
import android.text.Html
import app.location.CredentialsManager
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.util.AnalyticsTracker2
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.domain.ClassTypeObject
import share.ClassShareView
import java.time.Instant
import java.time.temporal.ChronoUnit
import datetime.DateFormatter
import datetime.DateFormats

fun appointmentShareIntent(
    ctx: Context,
    scheduleItem: ScheduleItem,
    isAppointmentBooked: Boolean
): Intent {

    // Session length in minutes; it becomes 0 when the session type or its default length is
    // missing.
    val duration = scheduleItem.sessionType
        ?.takeIf { it.defaultTimeLength != null }
        ?.defaultTimeLength
        ?.toLong() ?: 0L

    // Falls back to the span between start and end, so 10:00 to 10:45 gives 45.
    val realDuration = if (duration == 0L)
        ChronoUnit.MINUTES.between(scheduleItem.localStartDateTime, scheduleItem.localEndDateTime) else duration

    val durationFormatted = ctx.getString(R.string.class_duration_min, realDuration)
    // Without a start date-time, the current Instant object itself, not a formatted string, is
    // passed to String.format and printed through its toString. The same applies to time.
    val date = scheduleItem
        .localStartDateTime
        ?.let { DateFormatter.formatLocalDate(it, DateFormats.dateFormat) }
        ?: Instant.now()

    val region = CredentialsManager.getInstance(ctx).region
    val time = scheduleItem.localStartDateTime?.let { DateFormatter.formatLocalTime(
        it,
        region = region
    ) }
        ?: Instant.now()

    // The booked text has no duration argument, while the not-booked text puts the duration
    // between location and date, so argument order must match each string resource.
    val message = if (isAppointmentBooked) {
        String.format(
            ctx.getString(R.string.share_booked_appointment),
            scheduleItem.sessionType?.name,
            scheduleItem.location?.name,
            date,
            time
        )
    } else {
        String.format(
            ctx.getString(R.string.share_not_booked_appointment),
            scheduleItem.sessionType?.name,
            scheduleItem.location?.name,
            durationFormatted,
            date,
            time
        )
    }

    return createShareIntent(ctx, message)
}

fun classShareIntent(
    ctx: Context,
    classTypeObject: ClassTypeObject
): Intent {
    // Html.fromHtml removes markup from the class name so the shared text is plain.
    val classInfo = Html.fromHtml(
        classTypeObject.name
    ).toString()
    val location = classTypeObject.location.name
    val date = classTypeObject.startDateTime.let { DateFormatter.formatDate(it, DateFormats.dateFormat) }
    val time = classTypeObject.startDateTime.let { DateFormatter.formatTime(it) }

    // TBD classes use the TBD string pair and leave out the time argument.
    val message = when {
        classTypeObject.isClassTimeTBD -> ctx.getString(
            if (classTypeObject.isBooked) R.string.share_class_booked_tbd else R.string.share_class_not_booked_tbd,
            classInfo, location, date
        )
        else -> ctx.getString(
            if (classTypeObject.isBooked) R.string.share_class_booked else R.string.share_class_not_booked,
            classInfo, location, date, time
        )
    }

    return createShareIntent(ctx, message)
}

fun classShareViewIntent(
    ctx: Context,
    classShareView: ClassShareView?
): Intent {
    // A null view gives a null message, and the intent then carries a null EXTRA_TEXT.
    val message = classShareView?.let {
        // A blank time text, including whitespace only, is treated the same as a TBD class.
        if (it.timeText.isBlank()) {
            ctx.getString(
                if (it.isBooked) R.string.share_class_booked_tbd else R.string.share_class_not_booked_tbd,
                it.className,
                it.locationName,
                it.dateText
            )
        } else {
            ctx.getString(
                if (it.isBooked) R.string.share_class_booked else R.string.share_class_not_booked,
                it.className,
                it.locationName,
                it.dateText,
                it.timeText
            )
        }
    }

    return createShareIntent(ctx, message)
}

fun classScheduleShareIntent(
    ctx: Context,
    classSchedule: ClassSchedule
): Intent {
    val classInfo = Html.fromHtml(
        classSchedule.classDescription?.name
    ).toString()
    val location = classSchedule.location?.name
    val date = classSchedule.startDateTime.let { DateFormatter.formatLocalDate(it, DateFormats.dateFormat) }
    val region = CredentialsManager.getInstance(ctx).region
    val time = classSchedule.startDateTime.let { DateFormatter.formatLocalTime(it, region = region) }

    // Only the not-booked strings are used here, because this path reads no booked flag from
    // ClassSchedule.
    val message = when {
        classSchedule.isTbd -> ctx.getString(
            R.string.share_class_not_booked_tbd,
            classInfo, location, date
        )
        else -> ctx.getString(
            R.string.share_class_not_booked,
            classInfo, location, date, time
        )
    }

    return createShareIntent(ctx, message)
}

/**
 * The analytics event is logged each time an intent is built here, before any share takes place.
 */
fun createShareIntent(ctx: Context, message: String?): Intent {
    AnalyticsTracker2.getInstance()
        .logEvent("Share")

    return Intent(Intent.ACTION_SEND).apply {
        // The text/plain type lets any app that accepts plain text receive the message.
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, message)
        putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name))
    }
}
