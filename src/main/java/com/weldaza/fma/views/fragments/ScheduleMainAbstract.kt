package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import app.ui.adapters.CatalogList
import app.ui.adapters.EnrollmentAdapter
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ClassSchedule
import dataservice.MbDataService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.get
import com.weldaza.reformfittrainingclub.R
import java.time.ZonedDateTime

/**
 * Base of a Book tab schedule list: a subclass sets its list's [adapter][setAdapter] and first day
 * ([setStartDate]) in [loadEnrollments]; a row's click ([itemClickListener]) opens its [navigateToClassDetail].
 */
abstract class ScheduleMainAbstract<A : RecyclerView.Adapter<*>> : FMAFragment() {

  fun interface OnItemClickListener {
    fun onItemClick(item: Any)
  }

  @JvmField
  protected val itemClickListener = OnItemClickListener { navigateToClassDetail(it) }

  protected var startDate: ZonedDateTime = ZonedDateTime.now()
    private set

  /** The last day of the enrollments listed (a year from [startDate] when not set). */
  private var endDate: ZonedDateTime? = null

  private var list: RecyclerView? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_schedule_list, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    list = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
    loadEnrollments()
  }

  protected open fun loadEnrollments() {}

  protected fun setStartDate(date: ZonedDateTime) {
    startDate = date
  }

  protected fun setEndDate(date: ZonedDateTime) {
    endDate = date
  }

  /** Shows [adapter]'s rows (an enrollments list filled with the tab's enrollments); an enabled item row's click goes to [itemClickListener]. */
  protected fun setAdapter(adapter: A) {
    val list = list ?: return
    list.adapter = adapter
    if (adapter is EnrollmentAdapter) loadEnrollmentsInto(adapter)
    list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
      override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener {
          val item = (adapter as? CatalogList<*>)?.getItem(list.getChildAdapterPosition(view))
          if (item != null && view.findViewById<View>(R.id.class_row)?.isEnabled != false) itemClickListener.onItemClick(item)
        }
      }

      override fun onChildViewDetachedFromWindow(view: View) = Unit
    })
  }

  /** The site's enrollments of the tab's programs (argument ARG_PROGRAM_IDS) starting from [startDate] until [endDate], by start. */
  private fun loadEnrollmentsInto(adapter: EnrollmentAdapter) {
    viewLifecycleOwner.lifecycleScope.launch {
      val siteId = get<GetSelectedLocationSubscriberId>().asSuspending().toString()
      val today = startDate.toLocalDate()
      val programIds = arguments?.getString("ScheduleMainAbstract.ARG_PROGRAM_IDS").orEmpty()
      val enrollments = runCatching {
        suspendCancellableCoroutine<Array<ClassSchedule>> { cont ->
          MbDataService.getInstance().getEnrollmentService().getEnrollments(siteId, programIds, today.toString(), (endDate?.toLocalDate() ?: today.plusYears(1)).toString(),
            { cont.resume(it) }, { cont.resumeWithException(it) })
        }
      }.getOrDefault(emptyArray())
      adapter.clear()
      adapter.addAll(enrollments.sortedBy { it.startDateTime })
    }
  }

  abstract fun navigateToClassDetail(classSchedule: Any)
}
