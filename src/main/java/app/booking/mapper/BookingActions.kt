/*
 * Turns a class and the user's context into the class detail screen's UI choices: which event a
 * booking tap raises, whether a booked web-only class can stream, which string resources the
 * status text and two buttons show, and the fields of a share card. Most functions branch on
 * bookabilityState, and several also treat a contentFormat of BookedStatus as web-only content.
 * The functions keep no shared state, so callers may use them in any order. Logged-out users get
 * labels that do not depend on state.
 */
package app.booking.mapper

import android.net.Uri
import androidx.annotation.StringRes
import app.booking.settings.FitmetrixSettings
import app.booking.ui.ClassDetailEvent
import app.booking.ui.ClassShareView
import app.booking.ui.FitmetrixData
import app.model.BookabilityState
import app.model.BookingStatus
import app.model.ScheduleSlot as ClassDateTime
import app.model.ClassEntity
import app.util.DateFormatter
import app.util.DateFormats
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.reformfittrainingclub.R

/**
 * Primary booking wording: spot-picking classes ask the user to book a spot, all others use the
 * plain booking label.
 */
fun bookActionLabel(isPickASpot: Boolean): Int {
    return if (isPickASpot) {
        R.string.action_book_your_spot
    } else {
        R.string.action_book
    }
}

/**
 * Returns empty_message whenever spot picking or a related user applies, so the multiple-booking
 * label appears only for a plain class booked by the user for themselves.
 */
fun multipleBookLabel(isPickASpot: Boolean, isRelatedUser: Boolean): Int {
    return if (isPickASpot || isRelatedUser) {
        R.string.empty_message
    } else {
        R.string.action_book_multiple
    }
}

fun ClassEntity?.resolveFitmetrixAction(
    fitmetrixSettings: FitmetrixSettings,
    clientId: SubscriberClientId
): ClassDetailEvent {
    // A null class, for example one not yet loaded, produces no event.
    if (this == null) return ClassDetailEvent.None

    // Bookable leads to the external integration URL only when settings are Enabled, otherwise to
    // the in-app booking. LiveStream and WaitlistFull both yield Join, WaitlistOpen yields
    // JoinWaitlist, and every other state yields None.
    return when (bookabilityState) {
        is BookabilityState.Bookable -> if (fitmetrixSettings is FitmetrixSettings.Enabled) {
            ClassDetailEvent.Booking.Fitmetrix(this.buildFitmetrixUri(fitmetrixSettings, clientId))
        } else {
            ClassDetailEvent.Booking.Book(this)
        }
        is BookabilityState.LiveStream -> ClassDetailEvent.Booking.Join(this)
        is BookabilityState.WaitlistFull -> ClassDetailEvent.Booking.Join(this)
        is BookabilityState.WaitlistOpen -> ClassDetailEvent.Booking.JoinWaitlist(this)
        else -> ClassDetailEvent.None
    }
}

/**
 * Fills the template with String.format using three positional arguments in this order: class type
 * id, class id and client id value. For example, a template of "%s/%s/%s" with 7, 42 and "c1"
 * parses to "7/42/c1". A template with more than three placeholders throws
 * MissingFormatArgumentException.
 */
fun ClassEntity.buildFitmetrixUri(
    fitmetrixSettings: FitmetrixSettings.Enabled,
    clientId: SubscriberClientId
): FitmetrixData {
    return FitmetrixData(
        Uri.parse(
            fitmetrixSettings.integrationUrlTemplate.format(
                this.classTypeId, this.id, clientId.value
            )
        )
    )
}

fun ClassEntity?.resolveLiveStreamAction(): ClassDetailEvent {
    if (this == null) return ClassDetailEvent.None

    // A stream is considered only for a booked class whose contentFormat is BookedStatus, which
    // carries the stream URL.
    val isWebOnlyVisit = this.bookabilityState is BookabilityState.Booked && this.contentFormat is BookingStatus.BookedStatus

    return when {
        !isWebOnlyVisit -> ClassDetailEvent.None
        // The cast cannot fail, because the first branch has already returned for any other
        // contentFormat. A stream opens only once booking is closed and the URL is not blank. A
        // still-open class or a blank URL falls through to Unavailable.
        !this.isOpenForBooking() && (this.contentFormat as BookingStatus.BookedStatus).url.isNotBlank() ->
            if (this.isPast()) {
                ClassDetailEvent.Stream.Past
            } else {
                ClassDetailEvent.Stream.Open(
                    Uri.parse((this.contentFormat as BookingStatus.BookedStatus).url)
                )
            }
        else -> ClassDetailEvent.Stream.Unavailable
    }
}

@StringRes
fun ClassEntity.getLoginStatusMessage(isLoggedIn: Boolean): Int {
    // Logged-out users see no status message.
    if (!isLoggedIn) return R.string.empty_message

    val isWebOnly = this.contentFormat is BookingStatus.BookedStatus

    // Each blocking state gets its own explanation, and LiveStream gets a note only for web-only
    // content. Bookable, waitlist and booked states fall through to the empty message.
    return when (bookabilityState) {
        is BookabilityState.Canceled -> R.string.class_has_been_canceled
        is BookabilityState.Full -> R.string.class_signup_button_full
        is BookabilityState.BookingConflict -> R.string.class_booking_conflict_at_this_time
        is BookabilityState.OverlappingWaitlistRestricted -> R.string.class_overlapping_waitlist_restricted
        is BookabilityState.OutsideBookingWindow -> R.string.class_outside_booking_window
        is BookabilityState.PrereqsNotMet -> R.string.class_prereqs_not_met
        is BookabilityState.OnlineBookingUnavailable -> R.string.class_error_online_booking_unavailable
        is BookabilityState.LiveStream -> if (isWebOnly) R.string.live_stream_class_no_iap else R.string.empty_message
        else -> R.string.empty_message
    }
}

@StringRes
fun ClassEntity.getPrimaryButtonRes(isLoggedIn: Boolean, isPickASpot: Boolean): Int {
    // When logged out, the booking label is shown whatever the class state.
    if (!isLoggedIn) return bookActionLabel(isPickASpot)

    val isWebOnly = this.contentFormat is BookingStatus.BookedStatus

    // Both waitlist states share one label. A live stream with web-only content hides the primary
    // action by returning empty_message.
    return when (bookabilityState) {
        is BookabilityState.Bookable -> bookActionLabel(isPickASpot)
        is BookabilityState.LiveStream -> if (isWebOnly) R.string.empty_message else bookActionLabel(isPickASpot)
        is BookabilityState.WaitlistOpen, is BookabilityState.WaitlistFull -> R.string.class_waitlist_button
        is BookabilityState.Booked -> {
            if (isWebOnly && !this.isPast()) R.string.empty_message else R.string.empty_message
        }
        else -> R.string.empty_message
    }
}

@StringRes
fun ClassEntity.getSecondaryButtonRes(isLoggedIn: Boolean, isPickASpot: Boolean, isRelatedUser: Boolean): Int {
    // When logged out, this follows the same rules as for a bookable class.
    if (!isLoggedIn) return multipleBookLabel(isPickASpot, isRelatedUser)

    val isWebOnly = this.contentFormat is BookingStatus.BookedStatus

    // Once the user is booked or on the waitlist, the secondary button becomes the matching cancel
    // action.
    return when (bookabilityState) {
        is BookabilityState.Bookable -> multipleBookLabel(isPickASpot, isRelatedUser)
        is BookabilityState.LiveStream -> if (isWebOnly) R.string.empty_message else multipleBookLabel(isPickASpot, isRelatedUser)
        is BookabilityState.Booked -> R.string.class_cancel_button
        is BookabilityState.OnWaitlist -> R.string.class_cancel_waitlist_button
        else -> R.string.empty_message
    }
}

fun ClassEntity.toDisplayModel(): ClassShareView {
    // A TbdDate has only a date, so the date comes from startDate and the time text stays empty.
    val dateString = when (val dt = this.dateTime) {
        is ClassDateTime.DateTimeRange -> dt.startDateTime.format(DateFormats.dateFormatter())
        is ClassDateTime.TbdDate -> dt.startDate.format(DateFormats.dateFormatter())
    }
    val timeString = when (val dt = this.dateTime) {
        is ClassDateTime.DateTimeRange -> DateFormatter.formatTime(dt.startDateTime).toString()
        is ClassDateTime.TbdDate -> ""
    }
    val isBooked = this.bookabilityState is BookabilityState.Booked

    return ClassShareView(
        className = this.name,
        locationName = this.location.siteName,
        dateText = dateString,
        timeText = timeString,
        isBooked = isBooked
    )
}
