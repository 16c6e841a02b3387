// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui (the spot picker; not available here): a dialog listing the
// class's free spots (no drawn room); a tap holds the spot at the pick-a-spot service and hands the reservation back.
package com.mindbodyonline.pickaspot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.mindbodyonline.pickaspot.api.PickASpotApi
import com.mindbodyonline.pickaspot.ui.param.ClassConfigurationAndroid
import com.mindbodyonline.pickaspot.ui.result.ReservationResult
import kotlinx.coroutines.launch

/** Opened with `class_configuration`, `client_id` and `toolbar_title`; answers "reservation_result_request_key" to its fragment manager. */
class PickASpotFragment : DialogFragment() {
    private val configuration get() = (requireArguments().getSerializable("class_configuration") as ClassConfigurationAndroid).classConfiguration

    /** The free spots' numbers, as listed. */
    private var spots = emptyList<String>()

    private val classPath get() = "sites/${configuration.location.siteId.value}/classes/${configuration.classId.value}"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ListView(requireContext()).apply {
        setOnItemClickListener { _, _, position, _ -> reserve(spots[position]) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setTitle(requireArguments().getString("toolbar_title"))
        loadSpots()
    }

    /** Lists the free spots; with none left, the class is full. */
    private fun loadSpots() = viewLifecycleOwner.lifecycleScope.launch {
        spots = PickASpotApi.get("$classPath/spots")?.asJsonObject?.getAsJsonArray("spots")?.map { it.asJsonObject.get("spotNumber").asString }.orEmpty()
        if (spots.isEmpty()) return@launch parentFragmentManager.setFragmentResult("reservation_result_request_key", Bundle())
        (view as ListView).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, spots.map { "Spot $it" })
    }

    /** Holds [spot] for the client, then answers with the reservation; a spot taken meanwhile lists the spots again. */
    private fun reserve(spot: String) = viewLifecycleOwner.lifecycleScope.launch {
        val reservation = runCatching {
            PickASpotApi.post("$classPath/reservations", mapOf("clientId" to requireArguments().getString("client_id"), "spotId" to spot))?.asJsonObject
        }.getOrNull()
        if (reservation == null) loadSpots() else parentFragmentManager.setFragmentResult(
            "reservation_result_request_key",
            bundleOf("reservation_id" to reservation.get("reservationId").asString, "spot_id" to reservation.get("spotId").asString),
        )
    }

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
