/*
 * Loads the selected gym's info in a coroutine bound to the view lifecycle, then writes its
 * contact fields and weekly hours into the layout's text views.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.reformfittrainingclub.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** More's location info: the selected studio's contact info and business hours, as its gym info holds them. */
class LocationInfoFragment : Fragment(R.layout.fragment_location_info) {

    private val getSelectedGymInfo: GetSelectedGymInfo by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val contact = getSelectedGymInfo.loadGymInfo().contactInfo
            // Local helper; every id it is given must be a TextView in fragment_location_info.
            fun show(id: Int, text: String) = view.findViewById<TextView>(id).setText(text)
            show(R.id.location_name, contact.name)
            // Empty address lines are dropped. Two filled lines appear on separate lines, and one
            // filled line appears alone.
            show(R.id.location_address, listOf(contact.address, contact.address2).filter { it.isNotEmpty() }.joinToString("\n"))
            show(R.id.location_phone, contact.phone)
            show(R.id.location_email, contact.email)
            show(R.id.location_website, contact.website)
            // The list must follow DayOfWeek.values(), which starts on Monday, because zip pairs
            // days and hours by position.
            val hours = with(contact) {
                listOf(businessHourMonday, businessHourTuesday, businessHourWednesday, businessHourThursday,
                    businessHourFriday, businessHourSaturday, businessHourSunday)
            }
            // Example: the first line reads "Monday: " plus Monday's hours, with the day name in
            // the device locale. zip stops at the shorter of the two lists.
            show(R.id.location_hours, DayOfWeek.values().zip(hours)
                .joinToString("\n") { (day, open) -> day.getDisplayName(TextStyle.FULL, Locale.getDefault()) + ": " + open })
        }
    }
}
