// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui (the spot picker screen; not available here).
// No class offers spot picking, so the picker is never opened: an empty screen whose result reader stays.
package com.mindbodyonline.pickaspot.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.mindbodyonline.pickaspot.ui.result.ReservationResult

class PickASpotFragment : Fragment() {
    companion object {
        /** The picker's result ("reservation_result_request_key"): the spot reserved, or the class full. */
        @JvmStatic
        fun a(bundle: Bundle): ReservationResult {
            val reservationId = bundle.getString("reservation_id")
            val spotId = bundle.getString("spot_id")
            return if (reservationId != null && spotId != null) ReservationResult.Reserved(reservationId, spotId) else ReservationResult.Full
        }
    }
}
