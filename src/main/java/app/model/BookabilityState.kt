/*
 * A closed set of booking states for a class, many of them carrying the spots available, while the
 * Unrestricted variants carry no count. The nested aliases add names, not types, so a branch
 * matching one alias also matches every instance of the state it names.
 */
package app.model

sealed class BookabilityState {

    object Cancelled : BookabilityState()

    data class Waitlisted(val waitlistId: Long, val waitlistPosition: Int) : BookabilityState()

    data class Booked(val visitId: Long, val signedIn: Boolean) : BookabilityState()

    object WaitlistablePaid : BookabilityState()

    object WaitlistableFree : BookabilityState()

    data class AwaitingPaymentStatus(val spotsAvailable: Int) : BookabilityState()

    object AwaitingPaymentStatusUnrestricted : BookabilityState()

    data class Bookable(val spotsAvailable: Int) : BookabilityState()

    object BookableUnrestricted : BookabilityState()

    data class RequiresPayment(val spotsAvailable: Int) : BookabilityState()

    object RequiresPaymentUnrestricted : BookabilityState()

    data class Unavailable(val spotsAvailable: Int) : BookabilityState()

    data class Full(val spotsAvailable: Int) : BookabilityState()

    data class BookedAtThisTime(val spotsAvailable: Int) : BookabilityState()

    data class OverlappingWaitlist(val spotsAvailable: Int) : BookabilityState()

    data class OutsideWindow(val spotsAvailable: Int) : BookabilityState()

    data class PrereqUnmet(val spotsAvailable: Int) : BookabilityState()

    data class CrossRegional(val spotsAvailable: Int) : BookabilityState()

    object CrossRegionalWaitlistable : BookabilityState()

    // A class that needs payment first is awaiting its payment status; a free one is bookable right away
    typealias BookablePaid = AwaitingPaymentStatus
    typealias BookableFree = Bookable
    /**
     * Other and Closed both mean Unavailable, so the two names can't be told apart at runtime.
     */
    typealias Other = Unavailable
    typealias Canceled = Cancelled
    /**
     * OnWaitlist is Waitlisted and Canceled is Cancelled, only spelled differently.
     */
    typealias OnWaitlist = Waitlisted
    typealias WaitlistOpen = WaitlistableFree
    typealias WaitlistFull = WaitlistablePaid
    /**
     * BookingConflict is BookedAtThisTime, a state that still reports the spots available.
     */
    typealias BookingConflict = BookedAtThisTime
    typealias OverlappingWaitlistRestricted = OverlappingWaitlist
    typealias OutsideBookingWindow = OutsideWindow
    typealias PrereqsNotMet = PrereqUnmet
    typealias OnlineBookingUnavailable = CrossRegional
    typealias BookableWithPayment = RequiresPayment
    // BookingActions' name for a class no pass covers: its action is buying (Join), its label Book unless web-only
    typealias LiveStream = RequiresPayment
    /**
     * Waitlistable and WaitlistOpen both name WaitlistableFree; WaitlistFull and
     * WaitlistableWithPayment both name WaitlistablePaid.
     */
    typealias Waitlistable = WaitlistableFree
    typealias WaitlistableWithPayment = WaitlistablePaid
    typealias Closed = Unavailable
}
