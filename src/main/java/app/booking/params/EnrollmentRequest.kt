package app.booking.params

/** The enrollment (class schedule) to book the selected user into. */
data class EnrollmentRequest(val classScheduleId: String)
