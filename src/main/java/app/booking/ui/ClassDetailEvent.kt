/*
 * Events the class details screen reacts to. They are grouped into booking steps, pick-a-spot
 * steps and livestream outcomes, with None when nothing is pending. Data cases carry what the
 * screen needs to act, usually the ClassEntity, while singleton cases carry nothing.
 */
package app.booking.ui

import android.net.Uri
import app.model.ClassEntity
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration

/**
 * What the class details screen is asked to do next.
 */
sealed class ClassDetailEvent {

    object None : ClassDetailEvent()

    sealed class Booking : ClassDetailEvent() {
        data class Fitmetrix(val data: FitmetrixData) : Booking()
        data class Book(val classEntity: ClassEntity) : Booking()
        data class Join(val classEntity: ClassEntity) : Booking()
        data class JoinWaitlist(val classEntity: ClassEntity) : Booking()
        object LoginRequired : Booking()
        data class BookForOther(val classEntity: ClassEntity) : Booking()
        /**
         * spotId is nullable, so a confirmed booking may arrive without a reserved spot.
         */
        data class BookingConfirmed(val classEntity: ClassEntity, val showAddToCalendar: Boolean, val spotId: SpotId?) : Booking()
        data class WaitlistJoined(val classEntity: ClassEntity) : Booking()
        object ClassCancelled : Booking()
        object WaitlistLeft : Booking()
        object ConfirmEarlyCancel : Booking()
        object ConfirmLateCancel : Booking()
        object ConfirmLeaveWaitlist : Booking()

        typealias BookClass = Book
    }

    sealed class PickASpot : ClassDetailEvent() {
        data class Open(val classConfiguration: ClassConfiguration, val clientId: String, val className: String) : PickASpot()
        data class SpotChanged(val spotId: String) : PickASpot()
        /**
         * Bundles the earlier Open request with the same class and calendar flag that
         * BookingConfirmed carries.
         */
        data class SpotNotAvailable(val open: Open, val classEntity: ClassEntity, val showAddToCalendar: Boolean) : PickASpot()
        /**
         * reservationId is nullable here and in ClassFull, so these may arrive with no reservation
         * to refer to.
         */
        data class OfferWaitlist(val reservationId: ReservationId?) : PickASpot()
        data class ClassFull(val reservationId: ReservationId?) : PickASpot()

        typealias Spot = Open
    }

    sealed class Stream : ClassDetailEvent() {
        object Past : Stream()
        data class Open(val uri: Uri) : Stream()
        object Unavailable : Stream()
    }
}
