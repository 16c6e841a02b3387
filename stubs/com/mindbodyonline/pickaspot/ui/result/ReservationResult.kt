// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui.result (not available here).
package com.mindbodyonline.pickaspot.ui.result

/** What the spot picker ended with: a spot reserved, or the class full. */
sealed class ReservationResult {
    data class Reserved(val reservationId: String, val spotId: String) : ReservationResult()
    object Full : ReservationResult()
}
