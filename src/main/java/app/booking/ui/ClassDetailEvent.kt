package app.booking.ui

import android.net.Uri
import app.model.ClassEntity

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
    }

    sealed class Stream : ClassDetailEvent() {
        object Past : Stream()
        data class Open(val uri: Uri) : Stream()
        object Unavailable : Stream()
    }
}
