/*
 * Lists the selected location's bookable appointment slots over a window of days and opens a
 * slot's detail when it is tapped. The base class calls loadEnrollments once the list exists. It
 * installs a Slots adapter, then runs a view-lifecycle coroutine that resolves the site id, turns
 * the callback-based getBookableItems call into a suspending one, and refills the adapter by start
 * time. Row taps reach navigateToClassDetail through the base's itemClickListener, and that method
 * needs the slot's location site id.
 */
package com.weldaza.fma.views.fragments

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.location.CredentialsManager
import app.ui.adapters.CatalogList
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.reformfittrainingclub.R
import dataservice.MbDataService
import dateformat.DateFormats
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject

/**
 * The Book tab's appointments: the site's bookable slots of the tab's programs (argument ARG_PROGRAM_IDS) over the
 * gym's appointmentsDaysAhead; a slot opens the appointment's screen to book it.
 */
class ScheduleAppointments : ScheduleMainAbstract<ScheduleAppointments.Slots>() {

  private val subscriberId: GetSelectedLocationSubscriberId by inject()
  private val credentials: CredentialsManager by inject()

  /**
   * The adapter is installed before the fetch starts, so the results later land in a list that is
   * already on screen.
   */
  override fun loadEnrollments() {
    val slots = Slots(requireContext())
    setAdapter(slots)
    // Tied to the view's lifecycle, so destroying the view cancels the coroutine and the pending
    // suspension with it.
    viewLifecycleOwner.lifecycleScope.launch {
      val siteId = subscriberId.asSuspending().toString()
      val today = startDate.toLocalDate()
      // A missing, zero or negative appointmentsDaysAhead falls back to 7. For example, 0 gives a
      // window from startDate's day to seven days later.
      val days = credentials.getGymSettings()?.appointmentsDaysAhead?.takeIf { it > 0 } ?: 7
      // A missing argument becomes an empty string, which is passed on unchanged as programIds.
      val programIds = arguments?.getString("ScheduleMainAbstract.ARG_PROGRAM_IDS").orEmpty()
      // A failure from the service's error callback ends up as an empty array, so the list is
      // emptied rather than kept.
      val items = runCatching {
        suspendCancellableCoroutine<Array<ScheduleItem>> { cont ->
          MbDataService.getInstance().getAppointmentService().getBookableItems(siteId, programIds, today.toString(), today.plusDays(days.toLong()).toString(),
            { cont.resume(it) }, { cont.resumeWithException(it) })
        }
      }.getOrDefault(emptyArray())
      // Clearing first replaces the earlier rows. sortedBy puts slots with a null
      // localStartDateTime ahead of the rest.
      slots.clear()
      slots.addAll(items.sortedBy { it.localStartDateTime })
    }
  }

  override fun navigateToClassDetail(classSchedule: Any) {
    val item = classSchedule as ScheduleItem
    // A slot with no location or site id is ignored, and no navigation happens.
    val siteId = item.location?.siteId?.toLong() ?: return
    findNavController().navigate(R.id.scheduleAppointmentDetail, ScheduleAppointmentDetailFragmentArgs(0, siteId, item).toBundle())
  }

  /** The slots: the session type, its staff member and when. */
  class Slots(context: Context) : CatalogList<ScheduleItem>(context, R.layout.collapsible_header_row, android.R.id.text1, emptyList(), null) {
    override fun getEmptyText(): CharSequence = context.getString(R.string.empty_message)

    override fun getLayoutResId(viewType: Int): Int = R.layout.collapsible_header_row

    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder = ItemViewHolder(view)

    /**
     * The row text joins only the parts that are present with ", ". For example, a slot with a
     * session type and staff member but no start shows as "type, staff". A start is shown as a
     * medium localized date, a space and DateFormats' time.
     */
    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, viewType: Int) {
      val item = getListItem(position)
      val start = item.localStartDateTime
      (holder.itemView as TextView).text = listOfNotNull(
        item.sessionType?.name, item.staff?.name,
        start?.let { DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(it) + " " + DateFormats.timeFormatter.format(it) }
      ).joinToString(", ")
    }
  }
}
